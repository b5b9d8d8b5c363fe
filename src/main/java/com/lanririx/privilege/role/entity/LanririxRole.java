/*
 * JPA entity for a role with name, description, icon, sort and an isLanririx flag. It also holds
 * an optional organization, the users holding the role and the permissions it grants. The role
 * owns the role-permission join table, while its user set mirrors LanririxUser.roles. Equality and
 * hashing follow the database id, as in LanririxPermission.
 */
package com.lanririx.privilege.role.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;
import com.lanririx.privilege.organization.entity.LanririxOrganization;
import com.lanririx.privilege.permission.entity.LanririxPermission;
import com.lanririx.privilege.user.entity.LanririxUser;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 角色
 */
@Entity
@Table(name = "lanririx_privilege_role")
public class LanririxRole extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String description;
	private String icon;
	private Integer sort;
	private Boolean isLanririx;
	private LanririxOrganization organization;
	private Set<LanririxUser> users = new HashSet<LanririxUser>();
	private Set<LanririxPermission> permissions = new HashSet<LanririxPermission>();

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

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "icon")
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	@Column(name = "isLanririx")
	public Boolean getIsLanririx() {
		return isLanririx;
	}

	public void setIsLanririx(Boolean isLanririx) {
		this.isLanririx = isLanririx;
	}

	/**
	 * Written to organizationId, and a null organization stores a null key.
	 */
	@ManyToOne
	@JoinColumn(name = "organizationId")
	public LanririxOrganization getOrganization() {
		return organization;
	}

	public void setOrganization(LanririxOrganization organization) {
		this.organization = organization;
	}

	/**
	 * Inverse side: the user-role join table is written only from LanririxUser.roles, so change
	 * membership through a user's roles.
	 */
	@ManyToMany(mappedBy = "roles")
	public Set<LanririxUser> getUsers() {
		return users;
	}

	public void setUsers(Set<LanririxUser> users) {
		this.users = users;
	}

	/**
	 * Owning side: the rows of lanririx_privilege_role_permission, roleId to permissionId, come
	 * from this set.
	 */
	@ManyToMany
	@JoinTable(name = "lanririx_privilege_role_permission", joinColumns = @JoinColumn(name = "roleId"), inverseJoinColumns = @JoinColumn(name = "permissionId"))
	public Set<LanririxPermission> getPermissions() {
		return permissions;
	}

	public void setPermissions(Set<LanririxPermission> permissions) {
		this.permissions = permissions;
	}

	public void addToPermissions(LanririxPermission permission) {
		// Recreates the set if setPermissions was given null. A permission with the same id as one
		// already held is not added twice.
		if (permissions == null) {
			permissions = new HashSet<LanririxPermission>();
		}
		permissions.add(permission);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LanririxRole)) {
			return false;
		}
		Long otherId = ((LanririxRole) obj).getId();
		// A role with a null id is equal only to itself.
		return getId() != null && getId().equals(otherId);
	}

	@Override
	public int hashCode() {
		// The hash switches from identity to the id's hash once an id is assigned.
		return getId() == null ? super.hashCode() : getId().hashCode();
	}
}
