/*
 * JPA entity for one image record, mapped to lanririx_content_picture_group, belonging to a
 * LanririxPicture through the pictureId join column. It stores file details as text: size, suffix,
 * a base path, a second path segment in ymdPath, and the thumbnail file name. It also holds
 * timestamps, the editing user, sort order and view count. Implementing LanririxSortable lets the
 * shared sort comparator order these records, and getSmallPictureUrl joins the path pieces into a
 * thumbnail address.
 */
package com.lanririx.content.picture.entity;

import com.lanririx.framework.util.sort.LanririxSortable;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.struts2.json.annotations.JSON;

@Entity
@Table(name = "lanririx_content_picture_group")
public class LanririxPictureGroup implements LanririxSortable, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String thumbnail;
	private String fileSize;
	private String path;
	private String ymdPath;
	private String suffix;
	private String sourceUrl;
	private Date addTime;
	private Date modifyTime;
	private String modifyUser;
	private String description;
	private Integer sort;
	private Integer views;
	private LanririxPicture picture;

	/**
	 * The id comes from the database identity column and stays null until insert.
	 */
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

	@Column(name = "thumbnail")
	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Column(name = "fileSize")
	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	@Column(name = "path")
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Column(name = "ymdPath")
	public String getYmdPath() {
		return ymdPath;
	}

	public void setYmdPath(String ymdPath) {
		this.ymdPath = ymdPath;
	}

	@Column(name = "suffix")
	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Column(name = "sourceUrl")
	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	/**
	 * addTime and modifyTime are both stored as timestamps, keeping date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "addTime")
	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "modifyTime")
	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	@Column(name = "modifyUser")
	public String getModifyUser() {
		return modifyUser;
	}

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	/**
	 * The length of 1000 applies when Hibernate generates the schema; the setter does not shorten
	 * longer text.
	 */
	@Column(name = "description", length = 1000)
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

	@Column(name = "views")
	public Integer getViews() {
		return views;
	}

	public void setViews(Integer views) {
		this.views = views;
	}

	/**
	 * Excluded from JSON output, so serializing a picture group does not pull in its owning
	 * picture.
	 */
	@JSON(serialize = false)
	@ManyToOne
	@JoinColumn(name = "pictureId")
	public LanririxPicture getPicture() {
		return picture;
	}

	public void setPicture(LanririxPicture picture) {
		this.picture = picture;
	}

	@Transient
	public String getSmallPictureUrl() {
		// Plain concatenation with no separators added: path /upload/, ymdPath p1/ and thumbnail
		// s.jpg give /upload/p1/s.jpg, so each piece must carry its own slashes, and a null piece
		// appears as the text null.
		return path + ymdPath + thumbnail;
	}
}
