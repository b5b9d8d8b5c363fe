/*
 * Rewrites admin URLs of the form /lanririx/admin/a/b/c-d/ into an internal path and forwards
 * there. It first sets the request attributes _lanririx_uri and _lanririx_uri2 to the trimmed
 * admin path and the context-relative path. It forwards only when the last segment holds a hyphen
 * and exactly three segments follow the admin prefix, returning true then and false otherwise.
 */
package com.lanririx.privilege.base;

import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;

import javax.servlet.ServletException;

import net.sf.ehcache.Cache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 后台url地址重写处理 <br>
 */
@Component
@LanririxUrlRewritable(name = "url", type = "admin")
public class LanririxAdminUrl implements LanririxUrlRewrite {
	@Autowired
	@Qualifier("lanririxUrlRewrite")
	private Cache urlRewriteCache;

	@Override
	public Boolean lanririx(LanririxContextX x) throws ServletException, IOException {
		Boolean flag = false;
		String rewriteUrl = x.uri;
		// Assumes the URI ends with a slash: this drops it, and the substrings below then split
		// off the last segment.
		rewriteUrl = rewriteUrl.substring(0, rewriteUrl.lastIndexOf("/"));
		String leftUri = rewriteUrl.substring(x.contextPath.length()); // 去掉上下文路径
		leftUri = leftUri.substring(0, leftUri.lastIndexOf("/"));
		String rightUri = rewriteUrl.substring(rewriteUrl.lastIndexOf("/"));
		String texts[] = rightUri.split("-");
		StringBuffer sb = new StringBuffer();
		String path = x.uri.replace(x.contextPath + "/" + "lanririx" + "/" + "admin", "");
		path = path.substring(0, path.length() - 1);
		int length = path.substring(1).split("/").length;
		// 用于freemarker处理_lanririx_uri
		x.request.setAttribute("_lanririx_uri", path);
		// 用于freemarker处理_lanririx_uri2
		String path2 = x.uri.substring(x.contextPath.length() + 1);
		path2 = path2.substring(0, path2.length() - 1);
		x.request.setAttribute("_lanririx_uri2", path2);
		x.request.setAttribute("face", x.request.getAttribute("face"));
		x.servletRequest.setAttribute("face", x.request.getAttribute("face"));
		LanririxSOP.debug(path + ".html");
		if (texts.length > 1 && length == 3) {
			// For .../plugin/email/config-save/ the texts are "/config" and "save"; rightUri
			// becomes toUpperCaseFirst("config") + "/save", and the key is "email" followed by the
			// part before that slash.
			rightUri = LanririxStringUtil.toUpperCaseFirst(texts[0].substring(1)) + "/" + rightUri.substring(rightUri.indexOf("-") + 1);
			String key = leftUri.substring(leftUri.lastIndexOf("/") + 1) + rightUri.substring(0, rightUri.indexOf("/"));
			// 缓存里不存在值时
			if (urlRewriteCache.get(key) == null) {
				// 对字符串数组每个字符处理
				for (String text : texts) {
					sb.append(LanririxStringUtil.toUpperCaseFirst(text));
				}
				// Reached only on a cache miss: every text, each through toUpperCaseFirst, is
				// joined and then passed through toLowerCaseFirst to replace rightUri.
				rightUri = LanririxStringUtil.toLowerCaseFirst(sb.toString());
				rewriteUrl = leftUri + rightUri;
			}
			// The forward target is leftUri, still holding the /lanririx/admin prefix, plus
			// whichever rightUri the branch above left.
			rewriteUrl = leftUri + rightUri;
			LanririxSOP.debug("重定向：" + rewriteUrl);
			try {
				x.request.getRequestDispatcher(rewriteUrl).forward(x.servletRequest, x.servletResponse);
			} catch (Exception e) {
				System.out.println("出错了");
				throw new ServletException(e);
			}
			flag = true;
		}
		LanririxSOP.debug("后台URL处理");
		return flag;
	}
}
