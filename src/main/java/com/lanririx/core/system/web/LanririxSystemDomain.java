/*
 * Handles the URL-rewrite step for the system domain. It reads the domain cache, request data and
 * URI from the shared context object. When a request hits the root of the cached domain, it
 * forwards to the core home path and returns true to report the forward. Any other request gets a
 * debug log and a false result, and goes on unchanged.
 */
package com.lanririx.core.system.web;

import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 系统域名拦截处理
 **/
@Component
@LanririxUrlRewritable(name = "domain", type = "system")
public class LanririxSystemDomain implements LanririxUrlRewrite {

	@Autowired
	private LanririxDomainCacheService domainCacheService;
	@Override
	public Boolean lanririx(LanririxContextX lanririxContextX) throws IOException, ServletException {
		// The cache entry is read from the context's map under the key domainCache, and the cast
		// expects that entry to hold a LanririxDomainCache.
		LanririxDomainCache domainCache = (LanririxDomainCache) lanririxContextX.lanririx.get("domainCache");
		HttpServletRequest request = lanririxContextX.request;
		HttpServletResponse response = lanririxContextX.response;
		String contextPath = lanririxContextX.contextPath;
		
		ServletRequest servletRequest = lanririxContextX.servletRequest;
		ServletResponse servletResponse = lanririxContextX.servletResponse;
		
		String uri = lanririxContextX.uri;
		String domain = lanririxContextX.domain;
		
		// Both must match: with context path /app, the URI /app/ on the cached domain forwards,
		// while /app/index or another domain falls through.
		if(domain.equals(domainCache.getDomain())&& uri.equals(contextPath+"/")){
			request.getRequestDispatcher("/lanririx/core/home/lanririx").forward(servletRequest, servletResponse);
			return true;
		}
		LanririxSOP.debug("系统URL处理");
		return false;
	}
}
