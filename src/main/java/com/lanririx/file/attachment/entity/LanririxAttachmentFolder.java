/*
 * JPA entity for lanririx_file_attachment_folder: a tree of folders linked through parentId, with
 * children loaded in ascending sort order. Both tree links are hidden from Struts JSON output, so
 * a folder serializes only its own fields and never recurses into its parent or children.
 */
package com.lanririx.file.attachment.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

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

import org.apache.struts2.json.annotations.JSON;

/**
 * 附件目录
 */
@Entity
@Table(name = "lanririx_file_attachment_folder")
public class LanririxAttachmentFolder extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private Date createTime;
	private Integer sort;
	private LanririxAttachmentFolder parent;
	/**
	 * Initialized empty so a new folder can collect children before it is saved; as the mappedBy
	 * side, its contents are never written.
	 */
	private Set<LanririxAttachmentFolder> children = new LinkedHashSet<LanririxAttachmentFolder>();

	public LanririxAttachmentFolder() {
	}

	/**
	 * Builds a reference that carries only an id, for example new LanririxAttachmentFolder(5L)
	 * passed to setFolder or setParent. The foreign key takes that id, and the other fields stay
	 * null.
	 */
	public LanririxAttachmentFolder(Long id) {
		this.id = id;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "name", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "createTime")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	@JSON(serialize = false)
	@ManyToOne
	@JoinColumn(name = "parentId")
	public LanririxAttachmentFolder getParent() {
		return parent;
	}

	/**
	 * To move a folder, set its parent; the parentId column follows only this field.
	 */
	public void setParent(LanririxAttachmentFolder parent) {
		this.parent = parent;
	}

	@JSON(serialize = false)
	@OneToMany(mappedBy = "parent")
	@OrderBy("sort asc")
	public Set<LanririxAttachmentFolder> getChildren() {
		return children;
	}

	public void setChildren(Set<LanririxAttachmentFolder> children) {
		this.children = children;
	}
}
