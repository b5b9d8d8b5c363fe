/*
 * Maps menu entries to lanririx_ums_member_menu as a self-referencing tree: each row points to its
 * parent through parentId, and the children collection is the inverse view of that same column.
 * JPA uses property access because the annotations sit on the getters. The class also implements
 * LanririxExtensible and stores etype and ecode in their own columns.
 */
package com.lanririx.ums.menu.entity;

import com.lanririx.core.extension.base.LanririxExtensible;
import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;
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

/**
 * 会员中心菜单
 */
@Entity
@Table(name = "lanririx_ums_member_menu")
public class LanririxMemberMenu extends LanririxWebsiteSystemEntity implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String url;
	private String icon;
	private String description;
	private Integer sort;
	private LanririxMemberMenu parent;
	/**
	 * Starts as an empty set, so a new menu has no null child set; LinkedHashSet keeps the order
	 * in which children are added.
	 */
	private Set<LanririxMemberMenu> children = new LinkedHashSet<LanririxMemberMenu>();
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

	@Column(name = "icon")
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * The parentId foreign key stores the tree; a menu whose parentId is null loads with a null
	 * parent.
	 */
	@ManyToOne
	@JoinColumn(name = "parentId")
	public LanririxMemberMenu getParent() {
		return parent;
	}

	public void setParent(LanririxMemberMenu parent) {
		this.parent = parent;
	}

	/**
	 * With mappedBy the parent column on each child is what gets stored, so adding a menu only to
	 * this set writes nothing; the child's setParent must be called. When loaded, children come
	 * ordered by sort, lowest first.
	 */
	@OneToMany(mappedBy = "parent")
	@OrderBy("sort asc")
	public Set<LanririxMemberMenu> getChildren() {
		return children;
	}

	public void setChildren(Set<LanririxMemberMenu> children) {
		this.children = children;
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
