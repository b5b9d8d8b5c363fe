/*
 * Mutable holder for one request. It bundles the Spring web application context, the filter chain,
 * the request and response in both HTTP and generic servlet form, and URI parts: path, parameters,
 * context path, domain and rewrite target. It also carries a map of extra values. All fields are
 * public; every field but rewriteUrl has a setter, and only request and lanririx have getters.
 */
package com.lanririx.framework.web.servlet;

import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;

/**
 * 请求上下文，由 LanririxApplicationFilter 创建并交给各 LanririxUrlRewrite 处理
 */
public class LanririxContextX {

	public WebApplicationContext applicationContext;

	public FilterChain chain;

	public HttpServletRequest request;

	public HttpServletResponse response;

	public ServletRequest servletRequest;

	public ServletResponse servletResponse;

	public String uri;

	public String params;

	public String contextPath;

	public String domain;

	/**
	 * Has no setter, so it is written directly through the public field.
	 */
	public String rewriteUrl;

	/**
	 * getLanririx returns this map itself, so entries added by callers land in the shared map.
	 */
	public Map<String, Object> lanririx;

	public void setApplicationContext(WebApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public void setChain(FilterChain chain) {
		this.chain = chain;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public void setServletRequest(ServletRequest servletRequest) {
		this.servletRequest = servletRequest;
	}

	public void setServletResponse(ServletResponse servletResponse) {
		this.servletResponse = servletResponse;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Map<String, Object> getLanririx() {
		return lanririx;
	}

	public void setLanririx(Map<String, Object> lanririx) {
		this.lanririx = lanririx;
	}
}
