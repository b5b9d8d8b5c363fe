/*
 * Looks up a cookie on one request by exact, case-sensitive name.
 */
package com.lanririx.framework.web.servlet;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * 用户 Cookie（读取请求中的 Cookie）
 */
public class LanririxUserCookie {

	private HttpServletRequest request;

	public LanririxUserCookie(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * 按名称获取 Cookie，不存在时返回 null
	 */
	public Cookie getCookie(String name) {
		// getCookies gives null when the request has no cookies. With duplicate names, the first
		// match wins.
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie.getName().equals(name)) {
					return cookie;
				}
			}
		}
		return null;
	}
}
