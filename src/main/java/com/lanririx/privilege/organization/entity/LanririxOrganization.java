/*
 * JPA entity for an organization unit with name, code, fax, manager, telephone and sort fields.
 * Units form a tree in which each unit points to its parent and lists its children, and the
 * parentId column carries the link in both directions.
 */
package com.lanririx.privilege.organization.entity;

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
 * 组织机构
 */
@Entity
@Table(name = "lanririx_privilege_organization")
public class LanririxOrganization extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String fax;
	/**
	 * Stored as a plain string column, not as a link to a user entity.
	 */
	private String manager;
	private String telephone;
	private Integer sort;
	private LanririxOrganization parent;
	/**
	 * Never null on a new instance. Once loaded, the LinkedHashSet keeps the order given by sort.
	 */
	private Set<LanririxOrganization> children = new LinkedHashSet<LanririxOrganization>();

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

	@Column(name = "fax")
	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	@Column(name = "manager")
	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	@Column(name = "telephone")
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * Owning side: only this reference sets parentId, and a null parent stores a top-level unit.
	 */
	@ManyToOne
	@JoinColumn(name = "parentId")
	public LanririxOrganization getParent() {
		return parent;
	}

	public void setParent(LanririxOrganization parent) {
		this.parent = parent;
	}

	/**
	 * Inverse side, mapped by parent and ordered by sort ascending on load. Changes made only to
	 * this set are not written.
	 */
	@OneToMany(mappedBy = "parent")
	@OrderBy("sort asc")
	public Set<LanririxOrganization> getChildren() {
		return children;
	}

	public void setChildren(Set<LanririxOrganization> children) {
		this.children = children;
	}
}
