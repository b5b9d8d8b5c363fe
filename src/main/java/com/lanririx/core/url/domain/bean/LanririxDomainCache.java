/*
 * Serializable in-memory bean, not a JPA entity, holding one domain's lookup data: an id, a
 * siteId, a code, the domain string, a type, a lanririx string and a map of directory entries.
 */
package com.lanririx.core.url.domain.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 域名缓存
 */
public class LanririxDomainCache implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * siteId is a bare Long, not a reference to a website entity.
	 */
	private Long siteId;
	private String code;
	private String domain;
	private String type;
	private String lanririx;
	/**
	 * The map is stored and returned as the same reference, so changes made through getDirectories
	 * or to the map passed in are seen here; the map's implementation must itself be serializable
	 * for this bean to serialize.
	 */
	private Map<String, String> directories;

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

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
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

	public Map<String, String> getDirectories() {
		return directories;
	}

	public void setDirectories(Map<String, String> directories) {
		this.directories = directories;
	}
}
