/*
 * Holds a framework-wide constant, the default HTTP port number.
 */
package com.lanririx.framework.common;

public class LanririxConstant {

	/**
	 * 默认的HTTP端口
	 */
	public static final int DEFAULT_PORT = 80;

}
