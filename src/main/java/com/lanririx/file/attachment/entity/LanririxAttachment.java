/*
 * JPA entity for lanririx_file_attachment describing one uploaded file. It holds the display name
 * and alias, the stored file name and path, MIME type, extension, size, owner, download count, an
 * image flag and the folder it belongs to. Persisted columns come from the annotated getters,
 * while getUrl and getThumn are Transient: they are computed from filePath and fileName and never
 * stored. The Struts JSON plugin skips only the folder link, so the computed URLs appear in JSON
 * output.
 */
package com.lanririx.file.attachment.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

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
import javax.persistence.Transient;

import org.apache.struts2.json.annotations.JSON;

/**
 * 附件
 */
@Entity
@Table(name = "lanririx_file_attachment")
public class LanririxAttachment extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String alias;
	private Boolean isImage;
	private Date createTime;
	private String creatorIp;
	private String fileMime;
	private String fileExtensionName;
	private String fileName;
	private String filePath;
	private Long fileSize;
	private Integer sort;
	private String ownerName;
	private String htmlType;
	private Integer downloadCount;
	private LanririxAttachmentFolder folder;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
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

	@Column(name = "alias")
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Column(name = "isImage")
	public Boolean getIsImage() {
		return isImage;
	}

	public void setIsImage(Boolean isImage) {
		this.isImage = isImage;
	}

	@Column(name = "createTime")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * A length of 64 leaves room for textual IPv6 forms, which can run to 45 characters, against
	 * at most 15 for dotted IPv4.
	 */
	@Column(name = "creatorIp", length = 64)
	public String getCreatorIp() {
		return creatorIp;
	}

	public void setCreatorIp(String creatorIp) {
		this.creatorIp = creatorIp;
	}

	@Column(name = "fileMime", length = 100)
	public String getFileMime() {
		return fileMime;
	}

	public void setFileMime(String fileMime) {
		this.fileMime = fileMime;
	}

	/**
	 * Capped at 20 characters; a longer extension does not fit the column.
	 */
	@Column(name = "fileExtensionName", length = 20)
	public String getFileExtensionName() {
		return fileExtensionName;
	}

	public void setFileExtensionName(String fileExtensionName) {
		this.fileExtensionName = fileExtensionName;
	}

	@Column(name = "fileName")
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Column(name = "filePath")
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * The size is in bytes; LanririxFileUtil.countFileSize turns such a value into a display
	 * string, for example 1536 into 1.5KB.
	 */
	@Column(name = "fileSize")
	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	@Column(name = "ownerName", length = 100)
	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	@Column(name = "htmlType", length = 50)
	public String getHtmlType() {
		return htmlType;
	}

	public void setHtmlType(String htmlType) {
		this.htmlType = htmlType;
	}

	@Column(name = "downloadCount")
	public Integer getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}

	/**
	 * Excluded from Struts JSON output, so serializing an attachment does not walk into the folder
	 * and its parent/children graph. It is still a normal persistent ManyToOne link through
	 * folderId.
	 */
	@JSON(serialize = false)
	@ManyToOne
	@JoinColumn(name = "folderId")
	public LanririxAttachmentFolder getFolder() {
		return folder;
	}

	public void setFolder(LanririxAttachmentFolder folder) {
		this.folder = folder;
	}

	/** 相对上传目录的地址 */
	@Transient
	public String getUrl() {
		// No separator is inserted, so filePath must end with one: filePath "upload/img/" and
		// fileName "a.png" give "upload/img/a.png". A null fileName gives null.
		return fileName == null ? null : filePath + fileName;
	}

	/** 缩略图地址：不生成缩略图，与原图相同 */
	@Transient
	public String getThumn() {
		// Any change to getUrl changes this value as well.
		return getUrl();
	}
}
