/*
 * Routes each front or admin request to a LanririxUrlRewrite handler stored in the urlRewrite
 * Ehcache under the key "name.type". lanririx tries four stages in order: a domain handler when
 * the server's domain is registered, the url.admin handler for admin URIs, a handler chosen
 * through path-cache lookups, and finally url.home. Expression paths that carry a page number are
 * forwarded directly instead. The first stage that reports true ends the chain. Along the way it
 * sets the request attributes face and systemCode and the session attribute systemCode for later
 * handlers.
 */
package com.lanririx.core.url.base.service.impl;

import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.core.url.path.bean.LanririxPathCache;
import com.lanririx.core.url.path.bean.LanririxPathX;
import com.lanririx.core.url.path.service.LanririxPathCacheService;
import com.lanririx.core.url.path.service.LanririxPathService;
import com.lanririx.framework.util.domain.LanririxDomainUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * <p>标题：LanririxUrlRewriteImpl </p>
 * <p>说明：url重写处理</p>
 *
 */
@Component
public class LanririxUrlRewriteImpl implements LanririxUrlRewrite {

	@Autowired
	private LanririxConfigService configService;

	@Autowired
	private LanririxDomainCacheService domainCacheService;

	@Autowired
	private LanririxPathCacheService pathCacheService;

	@Autowired
	private LanririxPathService pathService;

	@Autowired
	@Qualifier("lanririxUrlRewrite")
	private Cache urlRewriteCache;

	@Autowired
	@Qualifier("system")
	private Cache systemCache;

	/**
	 * Returns true once some stage has handled the request; false only if url.home also declines.
	 */
	public Boolean lanririx(LanririxContextX x) {
		String face = "front";
		x.request.setAttribute("face", face);

		//rewrite组名称
		String name = "url";
		//rewrite类型
		String type = "home";
		//执行是否成功的标志
		Boolean flag = false;
		//解析访问域名
		String domain = LanririxDomainUtil.getDomain(x.getRequest().getServerName());
		//从域名中查询是否在本系统中
		LanririxDomainCache domainCache = domainCacheService.getDomainCache(domain);
		//如果存在，则优先代理该域名
		if (domainCache != null) {
			HttpSession session = x.request.getSession();
			session.setAttribute("ncp", "http");
			String code = domainCache.getCode();
			// A systemCode already in the session overrides the domain's own code, so a system
			// picked earlier through an admin URL persists across requests.
			String systemCode = (String) x.request.getSession().getAttribute("systemCode");
			if (LanririxStringUtil.isNotEmpty(systemCode)) {
				code = systemCode;
			}
			//如果是后台管理
			if (x.uri.startsWith(x.contextPath + "/" + "lanririx" + "/" + "admin" + "/")) {
				// Example: contextPath "/app" and uri "/app/lanririx/admin/cms/" give "cms/".
				String uri = x.uri.replace(x.contextPath + "/" + "lanririx" + "/" + "admin" + "/", "");
				//后台根路径(无系统代码)直接交给struts
				if (uri.isEmpty()) {
					return false;
				}
				// Drops the final character, turning "cms/" into "cms".
				uri = uri.substring(0, uri.length() - 1);
				// Only a single-segment name is checked against the system cache under "lanririx."
				// + name; a hit becomes the code and is stored in the session.
				if (!uri.contains("/")) {
					Element element = systemCache.get("lanririx." + uri);
					if (element != null) {
						code = uri;
						x.request.getSession().setAttribute("systemCode", code);
					}
				}
			}
			if (code.equals("website")) {
				code = "cms";
			}
			x.request.setAttribute("systemCode", code);
			Map<String, Object> lanririx = new HashMap<String, Object>();
			lanririx.put("domainCache", domainCache);
			x.setDomain(domain);
			x.setLanririx(lanririx);
			// executeUrlRewrite tries "domain." + the domain's type, then falls back to
			// "domain.system".
			name = "domain";
			type = domainCache.getType();
			flag = executeUrlRewrite(name, type, x);
			if (flag) {
				return true;
			}
		}

		// Reached when the domain is not registered or its handler declined.
		if (x.uri.startsWith(x.contextPath + "/" + "lanririx" + "/" + "admin" + "/")) {
			face = "admin";
			x.request.setAttribute("face", face);
			name = "url";
			type = "admin";
			flag = executeUrlRewrite(name, type, x);
			if (flag) {//如果已经处理，直接返回true
				return true;
			}
		}

		String uri = x.uri;
		// The bare context root skips every path lookup and goes straight to url.home.
		if (!uri.equals(x.contextPath + "/")) {
			LanririxPathX pathX = pathService.parser(x);
			LanririxSOP.debug("URI：" + uri + "@" + pathX.getPath());
			LanririxSOP.debug((domainCache != null ? domainCache.getSiteId() : null) + "-" + pathX.getPath());
			//普通动态路径查询
			LanririxPathCache pathCache = null;
			// The site-specific key "siteId-path" is tried only for domains with a nonzero site id
			// and URIs outside /lanririx/.
			if (pathCache == null && domainCache != null && domainCache.getSiteId() != 0 && !uri.contains("/lanririx/")) {
				pathCache = pathCacheService.getPathCache(domainCache.getSiteId() + "-" + pathX.getPath());
			}
			// Makes the path relative to the context; for example, "/app/news/list-2.html" with
			// contextPath "/app" gives "news/list-2.html".
			String path = "";
			if (LanririxStringUtil.isNotEmpty(x.contextPath)) {
				path = uri.replace(x.contextPath + "/", "");
			} else {
				path = uri.replaceFirst("/", "");
			}
			// epath is everything before the last slash ("news/list-2.html" gives "news"); a path
			// without a slash is kept whole.
			pathX.setEpath(path.contains("/") ? path.substring(0, path.lastIndexOf("/")) : path);
			//内容路径缓存查询，去掉最后一段中的"-数字"
            if (pathCache == null) {
            	try {
            		// Example: epath "news/sub-12" gives key "0-news/sub-12", prefix "0-news" and
            		// suffix "/sub-12", which becomes "/sub", so the lookup key is "0-news/sub". A
            		// key without a slash makes substring throw; the exception is swallowed and
            		// the next lookup runs.
            		String key = "0-" + pathX.getEpath();
                    String prefix = key.substring(0, key.lastIndexOf("/"));
                    String suffix = key.substring(key.lastIndexOf("/"));
                    suffix = suffix.replaceAll("-\\d*", "");
                    key = prefix + suffix;
                    pathCache = pathCacheService.getPathCache(key);
				} catch (Exception e) {
				}
            }
            //默认路径缓存查询
			if (pathCache == null) {
				// The default lookup uses the first segment only, so "news/list-2.html" becomes
				// "0-news".
				path = path.contains("/") ? path.substring(0, path.indexOf("/")) : path;
				pathCache = pathCacheService.getPathCache("0-" + path);
			}
			//表达式路径
			if (pathX.getPath().startsWith("lanririx") && pathX.getPageNo() != null && !uri.contains("/lanririx/")) {
				// Example: path "lanririxlist" with pageNo 3 forwards to "/lanririxlist?pageNo=3".
				// Forward errors are printed, and the request still counts as handled.
				String link = "/" + pathX.getPath() + "?pageNo=" + pathX.getPageNo();
				try {
					x.request.getRequestDispatcher(link).forward(x.servletRequest, x.servletResponse);
				} catch (ServletException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			} else if (pathCache != null) {//其他路径
				name = "url";
				type = pathCache.getType();
				Map<String, Object> map = new HashMap<String, Object>();
				// An id of 0 leaves pathX's id untouched.
				if (pathCache.getId() != 0) {
					pathX.setId(pathCache.getId());
				}
				map.put("pathX", pathX);
				map.put("pathCache", pathCache);
				x.setLanririx(map);
				//中间处理器处理，如果处理成功，直接返回true，后续代码不会执行
				flag = executeUrlRewrite(name, type, x);
				if (flag) {
					return true;
				}
			}
		}

		// Every earlier success returns at once, so each unhandled request ends at url.home.
		if (!flag) {
			name = "url";
			type = "home";
			flag = executeUrlRewrite(name, type, x);
		}
		return flag;
	}

	/**
	 * 
	 * <p>功能描述：配置是否启用</p>
	 *    					          
	 * @return  Boolean
	 */
	private Boolean isUsed(String code,Long siteId) {
		// An empty value means disabled; otherwise Boolean.valueOf makes any text other than
		// "true" (ignoring case) false.
		String value = configService.getConfigValue(code, "install", "isUsed", siteId);
		if (LanririxStringUtil.isEmpty(value)) {
			return false;
		}
		return Boolean.valueOf(value);
	}

	/**
	 * 
	 * <p>功能描述：执行urlRewrite</p>
	 *    					  name    rewrite组名称
	 *    					  type    rewrite类型(目录)
	 *                        x       请求上下文
	 * @return  Boolean
	 */
	private Boolean executeUrlRewrite(String name, String type, LanririxContextX x) {
		//获取urlRewriter-type的组合类
		Element element = urlRewriteCache.get(name + "." + type);
		LanririxUrlRewrite urlRewrite = null;
		Boolean flag = false;
		// An exact "name.type" entry wins; only names ending in "domain" get the ".system"
		// fallback.
		if (element != null) {
			urlRewrite = (LanririxUrlRewrite) element.getObjectValue();
		} else if (name.endsWith("domain")) {
			//如果该域名下分类不存在，默认调用平台系统
			element = urlRewriteCache.get(name + ".system");
			if (element != null) {
				urlRewrite = (LanririxUrlRewrite) element.getObjectValue();
			}
		}
		if (urlRewrite != null) {
			// A handler exception is printed and treated as false, so lanririx moves on to its
			// next stage.
			try {
				flag = urlRewrite.lanririx(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
}
