/*
 * Finds the web application's root directory on disk through the static Spring context, which must
 * be a WebApplicationContext; getRoot appends one slash to the trimmed path.
 */
package com.lanririx.framework.util.application;

import com.lanririx.framework.spring.LanririxSpringBean;

import org.springframework.web.context.WebApplicationContext;

/**
 * Web 应用路径工具
 */
public class LanririxApplicationUtil {

	/**
	 * Web 应用根目录的真实路径，结尾不带 "/"
	 */
	public static String getApplicationRoot() {
		WebApplicationContext wac = (WebApplicationContext) LanririxSpringBean.getApplicationContext();
		String root = wac.getServletContext().getRealPath("/");
		// Strips every trailing slash or backslash, so "/srv/app//" gives "/srv/app" and getRoot
		// then adds exactly one.
		while (root.endsWith("/") || root.endsWith("\\")) {
			root = root.substring(0, root.length() - 1);
		}
		return root;
	}

	/**
	 * Web 应用根目录的真实路径，结尾带 "/"
	 */
	public static String getRoot() {
		return getApplicationRoot() + "/";
	}
}
