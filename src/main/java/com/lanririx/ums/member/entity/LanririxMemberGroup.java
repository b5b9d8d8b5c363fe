/*
 * Maps a member group to a row of lanririx_ums_member_group, with the annotations on the getters
 * so JPA uses property access. LanririxMember points at a group through its memberGroupId column.
 */
package com.lanririx.ums.member.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 会员组
 */
@Entity
@Table(name = "lanririx_ums_member_group")
public class LanririxMemberGroup extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private Date createDate;
	private Boolean isLanririx;
	private Integer sort;

	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public LanririxMemberGroup() {
	}

	/**
	 * Sets only the id and leaves every other field null, e.g. new LanririxMemberGroup(3L) carries
	 * id 3 with no name.
	 */
	public LanririxMemberGroup(Long id) {
		this.id = id;
	}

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

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createDate")
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Column(name = "isLanririx")
	public Boolean getIsLanririx() {
		return isLanririx;
	}

	public void setIsLanririx(Boolean isLanririx) {
		this.isLanririx = isLanririx;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
