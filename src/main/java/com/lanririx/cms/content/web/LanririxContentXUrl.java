/*
 * Rewrites a content URL by forwarding the request inside the servlet container to
 * /lanririx/content/ plus the cached path code. It reads the path bean and the cached path entry
 * that earlier steps put in the context map under "pathX" and "pathCache".
 */
package com.lanririx.cms.content.web;

import com.lanririx.core.url.path.bean.LanririxPathCache;
import com.lanririx.core.url.path.bean.LanririxPathX;
import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;

import org.springframework.stereotype.Component;

@Component
@LanririxUrlRewritable(name = "url", type = "content")
public class LanririxContentXUrl implements LanririxUrlRewrite {

	@Override
	public Boolean lanririx(LanririxContextX x)
			throws ServletException, IOException {
		Map<String, Object> map = x.getLanririx();
		
		LanririxPathX pathX = (LanririxPathX) map.get("pathX");
		// Both entries must be in the map, or the cast or the getCode() call below fails.
		LanririxPathCache pathCache = (LanririxPathCache) map.get("pathCache");
		
		String link = new StringBuilder("/lanririx/content/").append(pathCache.getCode()).toString();
		
		// The query string is added only when a page number is set. For example, path 42 and page
		// 3 give "?id=42&pageNo=3"; otherwise the bare link is used.
		String params = "";
		if (pathX.getPageNo() != null) {
			params = new StringBuilder("?id=").append(pathX.getPath()).append("&pageNo=").append(pathX.getPageNo()).toString();
		}
		
		link = new StringBuilder(link).append(params).toString();
		
		// A forward keeps the same request and response, so the browser's URL does not change.
		x.request.getRequestDispatcher(link).forward(x.servletRequest, x.servletResponse);
		
		LanririxSOP.debug("内容URL处理");
		
		return true;
	}
}
