/*
 * JPA entity for a page template row. It holds a name, a code, the path and fileName of its file,
 * a disabled flag, the last update time, and links to its template type and template solution. The
 * mapping annotations sit on the getters, so JPA reads and writes through these accessors rather
 * than the fields. The etype and ecode columns are the two values it carries as a
 * LanririxExtensible.
 */
package com.lanririx.page.template.entity;

import com.lanririx.core.extension.base.LanririxExtensible;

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

/**
 * 模板
 */
@Entity
@Table(name = "lanririx_page_template")
public class LanririxTemplate implements LanririxExtensible, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String path;
	private String fileName;
	/**
	 * Boxed, so a row may hold null as well as true or false, and callers that test it must allow
	 * for null.
	 */
	private Boolean disabled;
	private Date updateTime;
	private LanririxTemplateType templateType;
	private LanririxTemplateSolution templateSolution;
	private String etype;
	private String ecode;

	/**
	 * Null until the database assigns the key on insert.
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

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "path")
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Column(name = "fileName")
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Column(name = "disabled")
	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day, not only the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "updateTime")
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Both references are owning many-to-one sides. templateTypeId and templateSolutionId hold the
	 * keys, and a null reference stores a null key.
	 */
	@ManyToOne
	@JoinColumn(name = "templateTypeId")
	public LanririxTemplateType getTemplateType() {
		return templateType;
	}

	public void setTemplateType(LanririxTemplateType templateType) {
		this.templateType = templateType;
	}

	@ManyToOne
	@JoinColumn(name = "templateSolutionId")
	public LanririxTemplateSolution getTemplateSolution() {
		return templateSolution;
	}

	public void setTemplateSolution(LanririxTemplateSolution templateSolution) {
		this.templateSolution = templateSolution;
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
