/*
 * JPA entity for one back-office menu entry. It holds display data such as name, url, icon,
 * description and mode, the display, expand and isLanririx flags, a sort number and an owning
 * user. Entries form a tree through parent and children, both mapped on the parentId column, and
 * carry etype and ecode as a LanririxExtensible.
 */
package com.lanririx.privilege.menu.entity;

import com.lanririx.core.extension.base.LanririxExtensible;
import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;
import com.lanririx.privilege.user.entity.LanririxUser;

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
 * 后台菜单
 */
@Entity
@Table(name = "lanririx_privilege_menu")
public class LanririxMenu extends LanririxWebsiteSystemEntity implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String url;
	private String icon;
	private String description;
	private String mode;
	/**
	 * Children are ordered by this boxed column when loaded, and where nulls land in that order
	 * depends on the database.
	 */
	private Integer sort;
	/**
	 * The three flags are boxed Booleans, so null is possible alongside true and false.
	 */
	private Boolean display;
	private Boolean expand;
	private Boolean isLanririx;
	private LanririxMenu parent;
	/**
	 * Starts as an empty LinkedHashSet, so a new menu never returns null children and iteration
	 * keeps insertion order.
	 */
	private Set<LanririxMenu> children = new LinkedHashSet<LanririxMenu>();
	private LanririxUser user;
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

	@Column(name = "mode")
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	@Column(name = "display")
	public Boolean getDisplay() {
		return display;
	}

	public void setDisplay(Boolean display) {
		this.display = display;
	}

	@Column(name = "expand")
	public Boolean getExpand() {
		return expand;
	}

	public void setExpand(Boolean expand) {
		this.expand = expand;
	}

	@Column(name = "isLanririx")
	public Boolean getIsLanririx() {
		return isLanririx;
	}

	public void setIsLanririx(Boolean isLanririx) {
		this.isLanririx = isLanririx;
	}

	/**
	 * Owning side of the tree. parentId is written from this property, and a null parent stores a
	 * root entry.
	 */
	@ManyToOne
	@JoinColumn(name = "parentId")
	public LanririxMenu getParent() {
		return parent;
	}

	public void setParent(LanririxMenu parent) {
		this.parent = parent;
	}

	/**
	 * Inverse side: adding to children alone writes nothing, so set each child's parent as well.
	 * When loaded, children come ordered by sort ascending.
	 */
	@OneToMany(mappedBy = "parent")
	@OrderBy("sort asc")
	public Set<LanririxMenu> getChildren() {
		return children;
	}

	public void setChildren(Set<LanririxMenu> children) {
		this.children = children;
	}

	/**
	 * Links the entry to a LanririxUser through the userId column, and null stores a null key.
	 */
	@ManyToOne
	@JoinColumn(name = "userId")
	public LanririxUser getUser() {
		return user;
	}

	public void setUser(LanririxUser user) {
		this.user = user;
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
