/*
 * Forwards a request to its channel page when the request's host matches the cached channel
 * domain. It reads the LanririxDomainCache stored under "domainCache" in the context map and
 * compares its domain with the request's domain. On a match it forwards and returns true;
 * otherwise it logs and returns false, leaving the request unhandled here.
 */
package com.lanririx.cms.channel.web;

import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
@LanririxUrlRewritable(name = "domain", type = "channel")
public class LanririxChannelDomain implements LanririxUrlRewrite {

	public Boolean lanririx(LanririxContextX x) throws ServletException, IOException {
		HttpServletRequest servletRequest = x.request;
		String domainUrl = x.uri;
		String contextPath = x.contextPath;
		// The context map must hold a LanririxDomainCache under this key; a missing entry fails on
		// the getDomain call in the debug line below.
		LanririxDomainCache domainCache = (LanririxDomainCache) x.lanririx.get("domainCache");

		ServletRequest servletRequest1 = x.servletRequest;
		ServletResponse servletResponse = x.servletResponse;
		LanririxSOP.debug(x.domain + "*********" + domainCache.getDomain());
		if (x.domain.equals(domainCache.getDomain())) {
			// The path has no leading slash, so the servlet container resolves it relative to the
			// current request path; a cache id of 12 forwards to "channel/12".
			servletRequest.getRequestDispatcher("channel/" + domainCache.getId()).forward(servletRequest1,
					servletResponse);
			return true;
		}

		LanririxSOP.debug("栏目Domain处理");
		return false;
	}

}
