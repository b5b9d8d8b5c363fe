/*
 * JPA entity for a template style: a name and a directory, tied to one template solution through
 * templateSolutionId. That is the same column name the template entity uses for its own solution
 * link.
 */
package com.lanririx.page.template.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 模板风格
 */
@Entity
@Table(name = "lanririx_page_template_style")
public class LanririxTemplateStyle implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	/**
	 * Kept as plain text; this class does not resolve it against the solution's path.
	 */
	private String directory;
	private LanririxTemplateSolution templateSolution;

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

	@Column(name = "directory")
	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	/**
	 * Many styles can belong to one solution. This side owns the foreign key, and the solution has
	 * no inverse collection.
	 */
	@ManyToOne
	@JoinColumn(name = "templateSolutionId")
	public LanririxTemplateSolution getTemplateSolution() {
		return templateSolution;
	}

	public void setTemplateSolution(LanririxTemplateSolution templateSolution) {
		this.templateSolution = templateSolution;
	}
}
