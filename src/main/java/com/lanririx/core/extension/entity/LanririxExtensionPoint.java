/*
 * JPA entity for lanririx_core_extension_point rows. Each row is a named point with a type, a
 * value string and etype/ecode. LanririxExtensionMethod rows refer to it through their
 * extensionPointId column, and this side keeps no reference back to them.
 */
package com.lanririx.core.extension.entity;

import com.lanririx.core.extension.base.LanririxExtensible;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 扩展点
 */
@Entity
@Table(name = "lanririx_core_extension_point")
public class LanririxExtensionPoint implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String type;
	private String value;
	private String etype;
	private String ecode;

	/**
	 * id is generated by the database (IDENTITY) and is null before the first insert.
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

	@Column(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * value keeps the default column length, unlike the 2000-character value column in
	 * LanririxConfig.
	 */
	@Column(name = "value")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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
