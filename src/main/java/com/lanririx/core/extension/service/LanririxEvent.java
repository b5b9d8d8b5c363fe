/*
 * Holds the data of an event: the class path and method it concerns, a map of named values, and
 * the website and system ids it belongs to. It is Serializable, and its public fields can also be
 * read and written directly as well as through the getters and setters.
 */
package com.lanririx.core.extension.service;

import java.io.Serializable;
import java.util.Map;

/**
 * 
 * @Title: LanririxEvent.java
 * @Package com.lanririx.core.extension.service
 * @Description: 事件参数
 */
public class LanririxEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	public String classPath;

	public String method;

	/**
	 * Named values for the event; the constructor and setter store the given map by reference.
	 */
	public Map<String, Object> lanririx;

	private Long websiteId;

	private Long systemId;

	public LanririxEvent() {
		super();
	}

	/**
	 * websiteId and systemId stay null here and must be set afterwards through their setters.
	 */
	public LanririxEvent(String classPath, String method,
			Map<String, Object> lanririx) {
		super();
		this.classPath = classPath;
		this.method = method;
		this.lanririx = lanririx;
	}

	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Map<String, Object> getLanririx() {
		return lanririx;
	}

	public void setLanririx(Map<String, Object> lanririx) {
		this.lanririx = lanririx;
	}

	public Long getWebsiteId() {
		return websiteId;
	}

	public void setWebsiteId(Long websiteId) {
		this.websiteId = websiteId;
	}

	public Long getSystemId() {
		return systemId;
	}

	public void setSystemId(Long systemId) {
		this.systemId = systemId;
	}

	public void execute() {

	}

}
