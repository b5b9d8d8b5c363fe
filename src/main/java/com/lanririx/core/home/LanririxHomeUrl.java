/*
 * Rewrites home page requests by working out a target path, storing it without its leading slash
 * as the request attribute "_lanririx_uri2", and forwarding the request there, always returning
 * true.
 */
package com.lanririx.core.home;

import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;

import javax.servlet.ServletException;

import org.springframework.stereotype.Component;

/**
 * 首页URL重写
 */
@Component
@LanririxUrlRewritable(name="url",type="home")
public class LanririxHomeUrl implements LanririxUrlRewrite {

	/**
	 * 处理地址重写请求
	 */
	@Override
	public Boolean lanririx(LanririxContextX x) throws ServletException, IOException {

		String rewriteUrl = x.rewriteUrl;

		String uri = x.uri;

		if (rewriteUrl == null) {
			// With no preset rewrite, the URI is cut at its last slash and the context path is
			// removed; e.g. "/app/news/" with context "/app" gives "/news".
			uri = uri.substring(0, uri.lastIndexOf("/"));
			rewriteUrl = uri.substring(x.contextPath.length());
		}

		if (LanririxStringUtil.isEmpty(rewriteUrl)) {
			// Used when the derived path is empty, e.g. for the URI "/app/".
			rewriteUrl = "/lanririx/core/home/lanririx";
		}

		// 用于后台同样的列表重定向(_lanririx_uri2)
		x.request.setAttribute("_lanririx_uri2", rewriteUrl.substring(1));
		String urlHelper = rewriteUrl;

		// Keeps the first path segment without slashes, e.g. "/news/list" gives "news".
		if (urlHelper.length() > 1) {
			urlHelper = urlHelper.substring(1, urlHelper.length());
			if (urlHelper.contains("/")) {
				urlHelper = urlHelper.substring(0, urlHelper.indexOf("/"));
			}

		}
		

		x.request.getRequestDispatcher(rewriteUrl).forward(x.servletRequest,
				x.servletResponse);
		
		LanririxSOP.debug("首页URL处理");
		return true;
	}

}
