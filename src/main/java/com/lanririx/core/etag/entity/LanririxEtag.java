/*
 * JPA entity for rows of lanririx_core_etag. Each row is a named tag record with a lanririx
 * string, a class path, a type, isBean and available flags, and the etype/ecode pair also carried
 * by the other extensible entities. The annotations are on the getters, which gives property
 * access, so renaming a getter renames the mapped property.
 */
package com.lanririx.core.etag.entity;

import com.lanririx.core.extension.base.LanririxExtensible;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 标签
 */
@Entity
@Table(name = "lanririx_core_etag")
public class LanririxEtag implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String lanririx;
	private String classPath;
	/**
	 * isBean and available are Boolean wrappers, so a row with NULL in these columns loads as
	 * null, not false; callers that unbox them must check first.
	 */
	private Boolean isBean;
	private Boolean available;
	private String type;
	private String etype;
	private String ecode;

	/**
	 * IDENTITY generation leaves id null until the insert returns the database key.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "lanririx")
	public String getLanririx() {
		return lanririx;
	}

	public void setLanririx(String lanririx) {
		this.lanririx = lanririx;
	}

	@Column(name = "classPath")
	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	/**
	 * Because the getter is named getIsBean, the JPA property is isBean, which matches the column
	 * name.
	 */
	@Column(name = "isBean")
	public Boolean getIsBean() {
		return isBean;
	}

	public void setIsBean(Boolean isBean) {
		this.isBean = isBean;
	}

	@Column(name = "available")
	public Boolean getAvailable() {
		return available;
	}

	public void setAvailable(Boolean available) {
		this.available = available;
	}

	@Column(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "etype")
	public String getEtype() {
		return etype;
	}

	public void setEtype(String etype) {
		this.etype = etype;
	}

	@Column(name = "ecode")
	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
}
