/*
 * Makes every request and response use UTF-8, then lets requests through unchanged when the last
 * path segment has a dot. A path that lacks a trailing slash is redirected to the slash form, with
 * its query string kept. Otherwise the full URL with its query goes into the session as
 * "_current_url", the request data is packed into a LanririxContextX, and that context is handed
 * to the Spring bean "lanririxUrlRewriteImpl". The request continues down the chain unless that
 * bean returns true.
 */
package com.lanririx.framework.web.filter;

import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.ehcache.Cache;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class LanririxApplicationFilter implements Filter {

	Cache systemCache;

	/**
	 * Keeps the config so doFilter can reach the ServletContext and the Spring web context
	 * registered in it.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		request.setCharacterEncoding("UTF-8");
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		response.setCharacterEncoding("UTF-8");
		String uri = request.getRequestURI();
		String contextPath = request.getContextPath();
		String params = request.getQueryString();
		int lastSlash = uri.lastIndexOf("/");
		// For "/app/news/list" this yields "/list", which has no dot; for "/app/img/a.png" it
		// yields "/a.png", which passes through.
		String reg = uri.substring(lastSlash);
		// requests for files (last path segment has an extension) pass straight through
		if ((reg.contains("."))) {
			chain.doFilter(servletRequest, servletResponse);
			return;
		}
		// A request for "/app/news" with query "p=2" is redirected to "/app/news/?p=2". encodeURL
		// may add ";jsessionid=", and the contains check keeps that URL from being redirected
		// again.
		if (!uri.endsWith("/") && !uri.contains("/;jsessionid=")) {
			if (params == null) {
				response.sendRedirect(response.encodeURL(uri + "/"));
			} else {
				response.sendRedirect(response.encodeURL(uri + "/" + "?" + params));
			}
			return;
		}
		// getRequestURL leaves out the query string, so it is added back by hand.
		String currentUrl = request.getRequestURL().toString();
		if (params != null) {
			currentUrl = currentUrl + "?" + params;
		}
		HttpSession session = request.getSession();
		session.setAttribute("_current_url", currentUrl);

		WebApplicationContext applicationContext = WebApplicationContextUtils.getWebApplicationContext(filterConfig.getServletContext());
		// Starts false so that a rewrite that throws falls back to the normal chain.
		Boolean flag = false;
		LanririxContextX x = new LanririxContextX();
		x.setApplicationContext(applicationContext);
		x.setChain(chain);
		x.setRequest(request);
		x.setResponse(response);
		x.setUri(uri);
		x.setParams(params);
		x.setServletRequest(servletRequest);
		x.setServletResponse(servletResponse);
		x.setContextPath(contextPath);
		// The bean is looked up by name on each request, and the cast fails if it is not a
		// LanririxUrlRewrite.
		LanririxUrlRewrite urlRewrite = (LanririxUrlRewrite) applicationContext.getBean("lanririxUrlRewriteImpl");
		try {
			flag = urlRewrite.lanririx(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// True means the rewrite bean has already dealt with the request, so the chain is skipped.
		if (!flag) {
			chain.doFilter(servletRequest, servletResponse);
		}
	}

	public void destroy() {

	}

	private FilterConfig filterConfig;

}
