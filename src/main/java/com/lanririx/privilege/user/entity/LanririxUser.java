/*
 * JPA entity for a back-office user. It holds login name, password and email strings, an enabled
 * flag, register and login times and IPs, a login count, and two many-to-many links: to roles, and
 * directly to permissions. getAllPermissions merges the permissions reached through roles with the
 * direct ones. The user side owns both join tables.
 */
package com.lanririx.privilege.user.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;
import com.lanririx.privilege.permission.entity.LanririxPermission;
import com.lanririx.privilege.role.entity.LanririxRole;

import java.io.Serializable;
import java.util.Date;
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 后台用户
 */
@Entity
@Table(name = "lanririx_privilege_user")
public class LanririxUser extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String username;
	/**
	 * Stored exactly as set; this class applies no encoding of its own.
	 */
	private String password;
	private String email;
	private Boolean enabled;
	/**
	 * The register, last-login and current-login times are TIMESTAMP columns, so they keep both
	 * date and time.
	 */
	private Date registerTime;
	private String registerIp;
	private Date lastLoginTime;
	private String lastLoginIp;
	private Date currentLoginTime;
	private String currentLoginIp;
	/**
	 * Starts null, but its column is declared non-null, so a new user needs a value before insert.
	 */
	private Long loginCount;
	private Set<LanririxRole> roles = new HashSet<LanririxRole>();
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

	@Column(name = "username")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Column(name = "password")
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Column(name = "email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "enabled")
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "registerTime")
	public Date getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	@Column(name = "registerIp")
	public String getRegisterIp() {
		return registerIp;
	}

	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "lastLoginTime")
	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	@Column(name = "lastLoginIp")
	public String getLastLoginIp() {
		return lastLoginIp;
	}

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "currentLoginTime")
	public Date getCurrentLoginTime() {
		return currentLoginTime;
	}

	public void setCurrentLoginTime(Date currentLoginTime) {
		this.currentLoginTime = currentLoginTime;
	}

	@Column(name = "currentLoginIp")
	public String getCurrentLoginIp() {
		return currentLoginIp;
	}

	public void setCurrentLoginIp(String currentLoginIp) {
		this.currentLoginIp = currentLoginIp;
	}

	@Column(name = "loginCount", nullable = false)
	public Long getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(Long loginCount) {
		this.loginCount = loginCount;
	}

	/**
	 * Owning side: rows of lanririx_privilege_user_role, userId to roleId, follow this set.
	 */
	@ManyToMany
	@JoinTable(name = "lanririx_privilege_user_role", joinColumns = @JoinColumn(name = "userId"), inverseJoinColumns = @JoinColumn(name = "roleId"))
	public Set<LanririxRole> getRoles() {
		return roles;
	}

	public void setRoles(Set<LanririxRole> roles) {
		this.roles = roles;
	}

	/**
	 * Owning side of lanririx_privilege_user_permission. These are grants made to the user
	 * directly, apart from any role.
	 */
	@ManyToMany
	@JoinTable(name = "lanririx_privilege_user_permission", joinColumns = @JoinColumn(name = "userId"), inverseJoinColumns = @JoinColumn(name = "permissionId"))
	public Set<LanririxPermission> getPermissions() {
		return permissions;
	}

	public void setPermissions(Set<LanririxPermission> permissions) {
		this.permissions = permissions;
	}

	/**
	 * 角色的权限与用户自身的权限之和
	 */
	@Transient
	public Set<LanririxPermission> getAllPermissions() {
		// Returns a new set on each call, so adding to or removing from it leaves roles and
		// permissions unchanged.
		Set<LanririxPermission> all = new HashSet<LanririxPermission>();
		// The null checks cover role and permission sets that were replaced with null through
		// their setters.
		if (roles != null) {
			for (LanririxRole role : roles) {
				if (role.getPermissions() != null) {
					// Duplicates are dropped by id through LanririxPermission.equals. For example,
					// role A granting 1 and 2 plus direct grants 2 and 3 give {1, 2, 3}.
					all.addAll(role.getPermissions());
				}
			}
		}
		if (permissions != null) {
			all.addAll(permissions);
		}
		return all;
	}
}
