/*
 * Reads, writes and invalidates the HTTP session attributes of one request.
 */
package com.lanririx.framework.web.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 用户会话（直接读写 HttpSession 的属性）
 */
public class LanririxUserSession {

	private HttpServletRequest request;

	public LanririxUserSession(HttpServletRequest request) {
		this.request = request;
	}

	public Object getAttribute(String name) {
		// getSession() creates a session when none exists, so even a read can start one.
		return request.getSession().getAttribute(name);
	}

	public void setAttribute(String name, Object value) {
		request.getSession().setAttribute(name, value);
	}

	/**
	 * 注销：使当前会话失效
	 */
	public void logout() {
		// getSession(false) avoids creating a session only to invalidate it.
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
		}
	}
}
