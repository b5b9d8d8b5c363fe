/*
 * Serializable holder for a page notice's type, title and content, with plain accessors and no
 * defaults, so every field stays null until set.
 */
package com.lanririx.core.common.page;

import java.io.Serializable;

/**
 * 页面提示信息(字段由LanririxBeanUtil.describe/setFieldValue按名称填充，故不含静态字段)
 */
@SuppressWarnings("serial")
public class LanririxPageMessage implements Serializable {

	private String type;
	private String title;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
