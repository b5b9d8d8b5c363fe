/*
 * JPA entity for lanririx_core_website that forms a tree of sites. Each row may point to a parent
 * through parentId, and the children set is the inverse side of that link, loaded ordered by sort
 * ascending.
 */
package com.lanririx.core.website.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 站点
 */
@Entity
@Table(name = "lanririx_core_website")
public class LanririxWebsite implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String url;
	private Integer sort;
	// 1:内部站点
	private Integer type;
	private Date createTime;
	private LanririxWebsite parent;
	/**
	 * The set starts empty so a new site can add children without a null check, and a
	 * LinkedHashSet keeps insertion order until the provider replaces the set on load.
	 */
	private Set<LanririxWebsite> children = new LinkedHashSet<LanririxWebsite>();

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

	@Column(name = "url")
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	@Column(name = "type")
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * TIMESTAMP stores the time of day as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createTime")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * This side owns the relationship, because parentId is written from parent. A child must have
	 * setParent called; adding it only to the parent's children set stores nothing.
	 */
	@ManyToOne
	@JoinColumn(name = "parentId")
	public LanririxWebsite getParent() {
		return parent;
	}

	public void setParent(LanririxWebsite parent) {
		this.parent = parent;
	}

	/**
	 * mappedBy makes this set read-only for persistence, and the order is applied by the query, so
	 * changing a child's sort takes effect only when the set is loaded again.
	 */
	@OneToMany(mappedBy = "parent")
	@OrderBy("sort asc")
	public Set<LanririxWebsite> getChildren() {
		return children;
	}

	public void setChildren(Set<LanririxWebsite> children) {
		this.children = children;
	}
}
