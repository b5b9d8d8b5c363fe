/*
 * JPA entity mapping one row of lanririx_core_config: a named parameter value with a description
 * and the egroup, etype and ecode grouping strings. The mapping annotations sit on the getters, so
 * the provider uses property access and each getter/setter pair must stay matched. It is also a
 * LanririxWebsiteSystemEntity and a LanririxExtensible.
 */
package com.lanririx.core.config.entity;

import com.lanririx.core.extension.base.LanririxExtensible;
import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 参数配置
 */
@Entity
@Table(name = "lanririx_core_config")
public class LanririxConfig extends LanririxWebsiteSystemEntity implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String value;
	private String description;
	private String egroup;
	private String etype;
	private String ecode;

	/**
	 * With IDENTITY generation the database assigns the key on insert, so id is null until the
	 * entity is persisted.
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

	/**
	 * Only value is widened, to 2000 characters; the other string columns keep the JPA default
	 * length of 255.
	 */
	@Column(name = "value", length = 2000)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "egroup")
	public String getEgroup() {
		return egroup;
	}

	public void setEgroup(String egroup) {
		this.egroup = egroup;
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
