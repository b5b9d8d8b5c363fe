/*
 * Finds where this class was loaded from. The code source location is converted to a URI, so
 * escapes such as %20 decode, then to an absolute path. When the class is loaded from a jar, the
 * result is the jar's path.
 */
package com.lanririx.framework.util.path;

import java.io.File;
import java.net.URISyntaxException;

/**
 * 类路径工具
 */
public class LanririxPathUtil {

	/**
	 * 类文件根目录（WEB-INF/classes），结尾不带 "/"
	 */
	public static String getClassesPath() {
		try {
			return new File(LanririxPathUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 类文件根目录（WEB-INF/classes），结尾带 "/"
	 */
	public static String getClassPath() {
		return getClassesPath() + "/";
	}
}
