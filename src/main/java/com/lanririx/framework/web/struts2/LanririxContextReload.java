/*
 * Groups three static reload entry points, each with an empty body.
 */
package com.lanririx.framework.web.struts2;

public class LanririxContextReload {
	
	public static void reloadConfigs() {
	}
	
	public static void reloadBundles() {
	}
	
	public static void reloadLanririxConfigs() {
	}
}
