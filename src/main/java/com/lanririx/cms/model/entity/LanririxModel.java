/*
 * JPA entity for a content model, mapped to lanririx_cms_model, holding plain columns with no
 * relations or derived values of its own. Channels point to a model through their modelId join
 * column, and LanririxContent.getUrl reads its code through that link when building a content
 * address.
 */
package com.lanririx.cms.model.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 内容模型
 */
@Entity
@Table(name = "lanririx_cms_model")
public class LanririxModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String description;
	private Integer sort;
	private Boolean startIndex;
	private String indexUrl;
	private String templateFolder;
	private Boolean enable;

	/**
	 * The id comes from the database identity column, so it stays null until the insert is
	 * flushed.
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

	/**
	 * Read at call time by LanririxContent.getUrl through the channel, so changing a model's code
	 * changes the input to every content URL in channels using that model.
	 */
	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	@Column(name = "startIndex")
	public Boolean getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Boolean startIndex) {
		this.startIndex = startIndex;
	}

	@Column(name = "indexUrl")
	public String getIndexUrl() {
		return indexUrl;
	}

	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	@Column(name = "templateFolder")
	public String getTemplateFolder() {
		return templateFolder;
	}

	public void setTemplateFolder(String templateFolder) {
		this.templateFolder = templateFolder;
	}

	@Column(name = "enable")
	public Boolean getEnable() {
		return enable;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}
}
