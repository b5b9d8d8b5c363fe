/*
 * JPA entity for a permission. It holds name, code, type, description and sort columns, a tree of
 * parent and child permissions, the roles that grant it, and a free-form JSON text column named
 * lanririx. getLanririxMap parses that column into a string map on every call, and getUrl reads
 * its url key. Equality and hashing go by the database id, which lets the same permission reached
 * through several roles collapse to one entry in a hash set.
 */
package com.lanririx.privilege.permission.entity;

import com.lanririx.core.extension.base.LanririxExtensible;
import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;
import com.lanririx.privilege.role.entity.LanririxRole;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;

/**
 * 权限
 */
@Entity
@Table(name = "lanririx_privilege_permission")
public class LanririxPermission extends LanririxWebsiteSystemEntity implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String type;
	private String description;
	private Integer sort;
	// 多值，JSON格式，如 {"url":"/privilege/menu/list/","icon":"icon-system"}
	private String lanririx;
	private LanririxPermission parent;
	private Set<LanririxPermission> children = new LinkedHashSet<LanririxPermission>();
	/**
	 * The contents follow the role-permission mapping, which LanririxRole owns.
	 */
	private Set<LanririxRole> roles = new HashSet<LanririxRole>();
	private String etype;
	private String ecode;

	public LanririxPermission() {
	}

	/**
	 * Builds an instance that carries only an id, which is enough for equals and hashCode to match
	 * a loaded permission with that id.
	 */
	public LanririxPermission(Long id) {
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
	 * Declared as a text column, so the JSON is not held to the default string column length.
	 */
	@Column(name = "lanririx", columnDefinition = "text")
	public String getLanririx() {
		return lanririx;
	}

	public void setLanririx(String lanririx) {
		this.lanririx = lanririx;
	}

	@ManyToOne
	@JoinColumn(name = "parentId")
	public LanririxPermission getParent() {
		return parent;
	}

	public void setParent(LanririxPermission parent) {
		this.parent = parent;
	}

	@OneToMany(mappedBy = "parent")
	@OrderBy("sort asc")
	public Set<LanririxPermission> getChildren() {
		return children;
	}

	public void setChildren(Set<LanririxPermission> children) {
		this.children = children;
	}

	/**
	 * Inverse side of the role-permission many-to-many. The join table is written only from
	 * LanririxRole.permissions.
	 */
	@ManyToMany(mappedBy = "permissions")
	public Set<LanririxRole> getRoles() {
		return roles;
	}

	public void setRoles(Set<LanririxRole> roles) {
		this.roles = roles;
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

	/**
	 * lanririx(JSON)解析后的值
	 */
	@Transient
	public Map<String, String> getLanririxMap() {
		// The getter is @Transient because, with property access, JPA would otherwise map it as a
		// column. If the top-level JSON is not an object the map stays empty. Each value becomes
		// its String.valueOf text, so a nested object becomes its toString form and a JSON null
		// becomes the string "null".
		Map<String, String> map = new HashMap<String, String>();
		if (lanririx != null) {
			try {
				Object obj = JSONUtil.deserialize(lanririx);
				if (obj instanceof Map) {
					for (Object o : ((Map<?, ?>) obj).entrySet()) {
						Map.Entry<?, ?> en = (Map.Entry<?, ?>) o;
						map.put(String.valueOf(en.getKey()), String.valueOf(en.getValue()));
					}
				}
			} catch (JSONException e) {
				// A parse error is printed and swallowed, so malformed JSON returns an empty map,
				// as a null column does.
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 权限的URL，保存在 lanririx(JSON) 的 url 中
	 */
	@Transient
	public String getUrl() {
		// Parses the whole JSON again on every call, and returns null when there is no url key.
		return getLanririxMap().get("url");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LanririxPermission)) {
			return false;
		}
		Long otherId = ((LanririxPermission) obj).getId();
		// Two instances with null ids are equal only when they are the same object.
		return getId() != null && getId().equals(otherId);
	}

	@Override
	public int hashCode() {
		// Uses identity hashing while the id is null, so the hash changes once the database
		// assigns an id.
		return getId() == null ? super.hashCode() : getId().hashCode();
	}
}
