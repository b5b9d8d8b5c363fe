/*
 * Serializable bean for a cached path entry. It has the same layout as LanririxDomainCache, with
 * path in place of domain and no directory map.
 */
package com.lanririx.core.url.path.bean;

import java.io.Serializable;

/**
 * 路径缓存
 */
public class LanririxPathCache implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a wrapper or a string, so any of them is null when its setter was never
	 * called.
	 */
	private Long id;
	private Long siteId;
	private String code;
	private String path;
	private String type;
	private String lanririx;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSiteId() {
		return siteId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLanririx() {
		return lanririx;
	}

	public void setLanririx(String lanririx) {
		this.lanririx = lanririx;
	}
}
