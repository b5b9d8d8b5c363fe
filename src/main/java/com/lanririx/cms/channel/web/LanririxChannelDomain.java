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

	public Boolean lanririx(LanririxContextX request) throws ServletException, IOException {
		HttpServletRequest servletRequest = request.request;
		String domainUrl = request.uri;
		String contextPath = request.contextPath;
		LanririxDomainCache domainCache = (LanririxDomainCache) request.lanririx.get("domainCache");

		ServletRequest servletRequest1 = request.servletRequest;
		ServletResponse servletResponse = request.servletResponse;
		LanririxSOP.debug(request.domain + "*********" + domainCache.getDomain());
		if (request.domain.equals(domainCache.getDomain())) {
			servletRequest.getRequestDispatcher("channel/" + domainCache.getId()).forward(servletRequest1,
					servletResponse);
			return true;
		}

		LanririxSOP.debug("栏目Domain处理");
		return false;
	}

}
