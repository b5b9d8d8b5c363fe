/*
 * JPA entity for lanririx_core_system: a system record with name, code, type and a lanririx string
 * column, all plain strings mapped through getters. The same field names appear in
 * LanririxPathCache and LanririxDomainCache, which are plain beans rather than entities.
 */
package com.lanririx.core.system.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统
 */
@Entity
@Table(name = "lanririx_core_system")
public class LanririxSystem implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String type;
	private String lanririx;

	/**
	 * Identity key assigned by the database; compare entities by id only after they are persisted.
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

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "lanririx")
	public String getLanririx() {
		return lanririx;
	}

	public void setLanririx(String lanririx) {
		this.lanririx = lanririx;
	}
}
