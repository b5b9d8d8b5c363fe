/*
 * Stateless Spring bean that exposes request, session and application attributes and request
 * details. Each call reads the request bound to the current thread through Struts'
 * ServletActionContext, so it must only be used while a Struts request is being handled.
 */
package com.lanririx.framework.web.struts2;

import com.lanririx.framework.util.domain.LanririxDomainUtil;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.springframework.stereotype.Component;

/**
 * 当前请求的上下文（request、session、application），通过 Struts 的 ActionContext 获取
 */
@Component("contextProvider")
public class LanririxContextProvider {

	public HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	private ServletContext getServletContext() {
		return ServletActionContext.getServletContext();
	}

	public Object getRequestAttribute(String name) {
		return getRequest().getAttribute(name);
	}

	public void setRequestAttribute(String name, Object value) {
		getRequest().setAttribute(name, value);
	}

	public Object getSessionAttribute(String name) {
		// The no-argument getSession creates a session when needed, for reads as well as writes.
		return getRequest().getSession().getAttribute(name);
	}

	public void setSessionAttribute(String name, Object value) {
		getRequest().getSession().setAttribute(name, value);
	}

	public Object getApplicationAttribute(String name) {
		return getServletContext().getAttribute(name);
	}

	public void setApplicationAttribute(String name, Object value) {
		getServletContext().setAttribute(name, value);
	}

	public String getSessionId(boolean create) {
		// With create false and no session yet, returns null instead of starting one.
		HttpSession session = getRequest().getSession(create);
		return session == null ? null : session.getId();
	}

	public String getRemoteIp() {
		return getRequest().getRemoteAddr();
	}

	/**
	 * 访问域名（去掉端口和 www.）
	 */
	public String getDomain() {
		return LanririxDomainUtil.getDomain(getRequest().getServerName());
	}

	/**
	 * 应用的上下文路径（如 "" 或 "/lanririx"）
	 */
	public String getApplicationContextPath() {
		return getRequest().getContextPath();
	}

	/**
	 * 请求路径，不含上下文路径
	 */
	public String getRequestURI() {
		HttpServletRequest request = getRequest();
		// Cuts off the context path by its length: "/lanririx/news/1.htm" with context path
		// "/lanririx" gives "/news/1.htm".
		return request.getRequestURI().substring(request.getContextPath().length());
	}

	/**
	 * 完整的请求地址
	 */
	public String getRequestURL() {
		// Contains scheme, host, port and path, but not the query string.
		return getRequest().getRequestURL().toString();
	}
}
