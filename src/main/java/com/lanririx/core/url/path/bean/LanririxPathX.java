/*
 * Serializable result bean carrying an id, the path, a page number and an epath string.
 */
package com.lanririx.core.url.path.bean;

import java.io.Serializable;

/**
 * 路径解析结果
 */
public class LanririxPathX implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String path;
	/**
	 * Integer wrapper, so an absent page number is null rather than 0, and unboxing it without a
	 * check throws NullPointerException.
	 */
	private Integer pageNo;
	private String epath;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public String getEpath() {
		return epath;
	}

	public void setEpath(String epath) {
		this.epath = epath;
	}
}
