/*
 * JPA entity for a template solution: a generated id, a name and a path. Templates and styles
 * refer to it through their templateSolutionId columns, and it holds no collection of them.
 */
package com.lanririx.page.template.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 模板方案
 */
@Entity
@Table(name = "lanririx_page_template_solution")
public class LanririxTemplateSolution implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String path;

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
	 * Stored exactly as given; the path is not joined or checked here.
	 */
	@Column(name = "path")
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
