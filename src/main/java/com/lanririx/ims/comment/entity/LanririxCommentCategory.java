/*
 * JPA entity for lanririx_ims_comment_category: a named category with a code, a type string and an
 * isLanririx flag, which comments reference through their categoryId column. Mapping is on the
 * getters, and the id comes from the database identity column.
 */
package com.lanririx.ims.comment.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 评论分类（type：评论对象的内容标签名 lanririx_{type}，如 news、picture）
 */
@Entity
@Table(name = "lanririx_ims_comment_category")
public class LanririxCommentCategory extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String type;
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

	/**
	 * Because the getter is named getIsLanririx, the bean property is isLanririx, matching the
	 * column name.
	 */
	@Column(name = "isLanririx")
	public Boolean getIsLanririx() {
		return isLanririx;
	}

	public void setIsLanririx(Boolean isLanririx) {
		this.isLanririx = isLanririx;
	}
}
