/*
 * JPA entity for lanririx_ims_guestbook_category: a named category with an isLanririx flag, which
 * guestbook messages reference through their categoryId column. Mapping is on the getters, and ids
 * come from the database identity column.
 */
package com.lanririx.ims.guestbook.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 留言本分类
 */
@Entity
@Table(name = "lanririx_ims_guestbook_category")
public class LanririxGuestbookCategory extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private Boolean isLanririx;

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
	 * The getter name getIsLanririx makes the bean property isLanririx, matching the column.
	 */
	@Column(name = "isLanririx")
	public Boolean getIsLanririx() {
		return isLanririx;
	}

	public void setIsLanririx(Boolean isLanririx) {
		this.isLanririx = isLanririx;
	}
}
