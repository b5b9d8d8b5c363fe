/*
 * Serializable name-and-URL pair describing one current-location entry, with plain accessors and
 * no checks.
 */
package com.lanririx.core.common.page;

import java.io.Serializable;

/**
 * 当前位置
 */
public class LanririxLocation implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
