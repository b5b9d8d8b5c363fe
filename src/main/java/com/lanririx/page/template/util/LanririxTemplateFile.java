/*
 * Plain holder for a file that a template refers to, with name, path and type strings. It has no
 * persistence mapping, so it lives only in memory.
 */
package com.lanririx.page.template.util;

/**
 * 模板引用文件
 */
public class LanririxTemplateFile {
	private String name;
	private String path;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
}
