/*
 * Plain bean describing a macro file by name, path, type and source text, plus a count of its
 * macros; it is neither a JPA entity nor Serializable.
 */
package com.lanririx.core.etag.bean;

/**
 * 宏文件
 */
public class LanririxMacroFile {
	private String name;
	private String path;
	private String type;
	private String source;
	/**
	 * Primitive int, so an unset count reads as 0 rather than null.
	 */
	private int macroCount;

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getMacroCount() {
		return macroCount;
	}

	public void setMacroCount(int macroCount) {
		this.macroCount = macroCount;
	}
}
