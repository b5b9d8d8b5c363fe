/*
 * Extracts and classifies host names with plain string operations rather than URL parsing.
 */
package com.lanririx.framework.util.domain;

/**
 * 域名工具
 */
public class LanririxDomainUtil {

	/**
	 * 从 [http://]host[:port][/path] 中取出域名，去掉协议、端口、路径和开头的 "www."
	 */
	public static String getDomain(String url) {
		String domain = url;
		int index = domain.indexOf("://");
		if (index != -1) {
			domain = domain.substring(index + 3);
		}
		index = domain.indexOf("/");
		if (index != -1) {
			domain = domain.substring(0, index);
		}
		index = domain.indexOf(":");
		if (index != -1) {
			domain = domain.substring(0, index);
		}
		if (domain.startsWith("www.")) {
			domain = domain.substring(4);
		}
		return domain;
	}

	/**
	 * 是否为顶级域名（如 example.com，可加 "www."）；localhost、IP 地址和子域名不是
	 */
	public static boolean isTopLevel(String domain) {
		if (domain == null || domain.matches("[0-9.]+")) {
			return false;
		}
		// Exactly one dot is required: "example.com" passes, while "news.example.com" and
		// "localhost" do not.
		return domain.indexOf(".") != -1 && domain.indexOf(".") == domain.lastIndexOf(".");
	}
}
