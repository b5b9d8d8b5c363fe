/*
 * JPA entity for one friend link row in lanririx_module_friendlink: a name, a URL, a logo and an
 * optional category. The mapping annotations sit on the getters, so each getter and setter pair is
 * a persistent property.
 */
package com.lanririx.module.friendlink.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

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
 * 友情链接
 */
@Entity
@Table(name = "lanririx_module_friendlink")
public class LanririxFriendLink extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until the row is inserted, because the IDENTITY strategy leaves the key to the
	 * database.
	 */
	private Long id;
	private String name;
	private String url;
	private String logo;
	private LanririxFriendLinkCategory category;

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

	@Column(name = "url")
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Column(name = "logo")
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * Many links can share one category. The categoryId foreign key is written from this side, and
	 * a null category stores a null key.
	 */
	@ManyToOne
	@JoinColumn(name = "categoryId")
	public LanririxFriendLinkCategory getCategory() {
		return category;
	}

	public void setCategory(LanririxFriendLinkCategory category) {
		this.category = category;
	}
}
