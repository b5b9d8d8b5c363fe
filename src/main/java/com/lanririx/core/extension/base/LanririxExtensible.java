package com.lanririx.core.extension.base;

/**
 * @Title: LanririxExtensible.java
 * @Package com.lanririx.core.extension.base
 * @Description: 扩展字段接口
 */
public interface LanririxExtensible {

	/**
	 * Getter and setter pairs for the two extension fields, etype and ecode.
	 */
	String getEtype();

	void setEtype(String etype);

	String getEcode();

	void setEcode(String ecode);
}
