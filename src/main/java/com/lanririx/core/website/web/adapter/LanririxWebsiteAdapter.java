/*
 * Builds the paths and URLs that pages and uploads use, from the current request's domain cache,
 * session and request attributes. The site comes from the domain cache of the current domain via
 * getSiteId and getSite, and its URL is the base of the public resource paths. getDirectory gives
 * the per-site directory name for a service key and type, or "lanririx" when none is set. getFace
 * picks "admin" or the front face, and that choice shapes the template and resource paths.
 */
package com.lanririx.core.website.web.adapter;

import com.lanririx.core.system.web.adapter.LanririxSystemAdapter;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.web.util.LanririxWebsiteUtil;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class LanririxWebsiteAdapter {
	protected Long siteId;
	protected static String sitePath;

	// 当前站点路径
	public static String getSitePath() {
		return getSite().getUrl();
	}

	// 模板根目录
	public static String getTemplateRootPath() {
		// For example, face "front" with no configured directory gives
		// "/WEB-INF/lanririx/template/lanririx/front/default".
		String root = "/WEB-INF/lanririx/template/" + getDirectory(getFace(), "Template") + "/" + getFace() + "/default";

		String ncp = (String) LanririxWebsiteUtil.getContextProvider().getSessionAttribute("ncp");
		if (LanririxStringUtil.isEmpty(ncp)) {
			return root;
		}
		// Only the "wap" value changes the root; with version "v1" the result is root +
		// "/module/wap/v1". Any other non-empty ncp value keeps the plain root.
		if (ncp.equals("wap")) {
			String version = (String) LanririxWebsiteUtil.getContextProvider().getSessionAttribute("version");
			String dir = "/module/" + ncp + "/" + version;
			root = root + dir;
		}
		return root;
	}

	// 模版当前站点路径
	public static String getTemplatePath() {

		return sitePath;
	}

	// 上传文件存储目录
	public static String getUploadDirectory() {
		// This path starts from the application root, not the site URL. It always uses the "front"
		// resource directory, whatever the current face.
		return LanririxApplicationUtil.getApplicationRoot() + "/lanririx/resource/"
				+ getDirectory("front", "Resource") + "/upload";
	}

	// 图片路径
	public static String getImgPath() {
		return getSitePath() + "/lanririx/resource/" + getDirectory(getFace(), "Resource") + "/" + getFace()
				+ "/default/skin/default/images";
	}

	// CSS路径
	public static String getCssPath() {
		return getSitePath() + "/lanririx/resource/" + getDirectory(getFace(), "Resource") + "/" + getFace()
				+ "/default/skin/default/css";
	}

	// 模板面临
	public static String getFace() {
		String uri = LanririxWebsiteUtil.getContextProvider().getRequestURI();
		// Any URI under "/lanririx/admin" is treated as the admin face. Other URIs take the "face"
		// request attribute, which may be null if nothing set it.
		if (uri.startsWith("/lanririx/admin")) {
			return "admin";
		}
		return (String) LanririxWebsiteUtil.getContextProvider().getRequestAttribute("face");
	}

	// 上传文件存储目录(在网站下所在目录)
	public static String getUploadPath() {
		return getSitePath() + "/lanririx/resource/" + getDirectory("front", "Resource") + "/upload";
	}

	public static String getCommonPath() {
		return getSitePath() + "/lanririx/resource/" + getDirectory(getFace(), "Resource") + "/"
				+ "common";
	}

	public static String getLanririxPage() {
		Boolean siteFlag = false;
		String key = LanririxSystemAdapter.getSystemKey();
		// The root comes from LanririxTemplateAdapter, not from this class's getTemplateRootPath.
		String templateRootPath = LanririxTemplateAdapter.getTemplateRootPath();
		// The "website" and "cms" keys use the index page at the template root. A key such as
		// "blog" gives root + "/blog/index.html".
		if (key.equals("website") || key.equals("cms")) {
			return templateRootPath + "/" + "index.html";
		}
		return templateRootPath + "/" + key + "/" + "index.html";
	}

	public static LanririxWebsite getSite() {

		Long websiteId = getSiteId();
		if (websiteId != null) {
			return LanririxWebsiteUtil.getWebsiteService().findById(websiteId);
		}
		return null;
	}

	public static Long getSiteId() {

		LanririxDomainCache domainCache = LanririxWebsiteUtil.getLanririxDomainCache();
		if (domainCache != null) {
			// The cached site id is converted to a long. When no cache exists for the current
			// domain, the id is null and getSite returns null.
			return domainCache.getSiteId().longValue();
		}
		return null;
	}

	public static String getSiteUrl() {
		return getSitePath();
	}

	public static String getUploadRelativePath() {
		return "/lanririx/resource/" + getDirectory("front", "Resource") + "/upload";
	}

	/**
	 * 从站点的Domain获取该站点所有服务的目录
	 * 
	 * @param domain
	 *            站点域名
	 * 
	 */
	public static Map<String, String> getDirectories(String domain) {
		LanririxDomainCache domainCache = LanririxWebsiteUtil.getLanririxDomainCache(domain);
		if (domainCache != null) {
			return domainCache.getDirectories();
		}
		return null;
	}
	
	/**
	 * 从站点的Domain获取该站点所有服务的目录；通过系统key获取服务目录为beanName；通过 [key + type + Directory]
	 * 获取当前服务目录
	 * 
	 * @param key
	 *            服务key；front 或 admin
	 * @param type
	 *            目录类型 type 为Template模板和静态资源Resource
	 * 
	 */
	public static String getDirectory(String key, String type) {
		// For example, key "front" and type "Resource" look up "frontResourceDirectory".
		String beanName = key + type + "Directory";
		LanririxDomainCache domainCache = LanririxWebsiteUtil.getLanririxDomainCache();
		if (domainCache != null) {
			// A "leaf" (sub-site) domain reads its directories from the site's "website" domain
			// cache, so it uses the parent site's directories.
			if (domainCache.getLanririx().equals("leaf")) {// 子站域名情况
				domainCache = LanririxWebsiteUtil.getDomainCacheService().getDomainCache("website", domainCache.getSiteId());
			}
			String directory = domainCache.getDirectories().get(beanName);
			if (LanririxStringUtil.isNotEmpty(directory)) {
				return directory;
			}
		}
		// This fallback applies when there is no domain cache or the entry is missing or empty.
		return "lanririx";
	}
}
