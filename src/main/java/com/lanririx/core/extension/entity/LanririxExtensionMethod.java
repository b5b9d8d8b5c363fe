/*
 * JPA entity for lanririx_core_extension_method: one method registered against an extension point.
 * It is stored as a class path, the method name in the mothod column, a params string, a type and
 * the etype/ecode pair. Each row links to its LanririxExtensionPoint through the extensionPointId
 * foreign key. The point holds no collection of its methods, so the link can only be followed from
 * this side.
 */
package com.lanririx.core.extension.entity;

import com.lanririx.core.extension.base.LanririxExtensible;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 扩展方法
 */
@Entity
@Table(name = "lanririx_core_extension_method")
public class LanririxExtensionMethod implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private LanririxExtensionPoint extensionPoint;
	private String name;
	private String type;
	private String classPath;
	private String mothod;
	private String params;
	private String etype;
	private String ecode;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Many methods may share one point. No cascade is declared, so the point must already be
	 * persisted before a method that refers to it is saved, and the ManyToOne default fetches it
	 * eagerly with each method.
	 */
	@ManyToOne
	@JoinColumn(name = "extensionPointId")
	public LanririxExtensionPoint getExtensionPoint() {
		return extensionPoint;
	}

	public void setExtensionPoint(LanririxExtensionPoint extensionPoint) {
		this.extensionPoint = extensionPoint;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "classPath")
	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	/**
	 * The property and the column are both spelled mothod; renaming only one of them breaks the
	 * mapping to existing rows.
	 */
	@Column(name = "mothod")
	public String getMothod() {
		return mothod;
	}

	public void setMothod(String mothod) {
		this.mothod = mothod;
	}

	@Column(name = "params")
	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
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
