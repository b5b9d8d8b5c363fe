/*
 * JPA entity for a friend link category with only a generated id and a name. Links point to it
 * through their own categoryId column, and this class keeps no list of them.
 */
package com.lanririx.module.friendlink.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 友情链接分类
 */
@Entity
@Table(name = "lanririx_module_friendlink_category")
public class LanririxFriendLinkCategory extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database on insert through IDENTITY, so a new instance carries null.
	 */
	private Long id;
	private String name;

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
}
