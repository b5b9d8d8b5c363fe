/*
 * Static helpers that turn page paths into absolute URLs for the site serving the current request.
 * The request's domain comes from the inherited context provider and is looked up in the Spring
 * bean "domainCache", whose LanririxDomainCache entries carry the site's home URL and type. The
 * getUrl overloads put that home URL in front of relative paths, while the upload and image roots
 * come from LanririxWebsiteAdapter instead.
 */
package com.lanririx.core.url.base.util;

import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.core.website.web.util.LanririxWebsiteUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.stereotype.Component;

@Component
public class LanririxUrlUtil extends LanririxWebsiteUtil {

	private static final long serialVersionUID = 1L;

	/**
	 * 获取域名缓存
	 */
	public static Cache getDomainCache() {
		return (Cache) LanririxSpringBean.getBean("domainCache");
	}

	/**
	 * 获取网站缓存
	 */
	public static Cache getWebsiteCache() {
		return (Cache) LanririxSpringBean.getBean("websiteCache");
	}

	/**
	 * 获取网站系统根目录（固定地址）
	 */
	public static String getWebsiteSystemRootPath(String domain) {
		return "http://bbs.example";
	}

	/**
	 * 根据站点编码获取对应网站根目录
	 */
	public static String getWebsiteSystemRootPath(String code, String domain) {
		return getCurrentWebsiteRootPath() + "/" + code;
	}

	/**
	 * 获得网站类别
	 */
	public static String getDomainType() {
		String domain = getContextProvider().getDomain();
		// A miss returns null rather than throwing; a hit must hold a LanririxDomainCache value or
		// the cast fails.
		net.sf.ehcache.Element element = getDomainCache().get(domain);
		if (element != null) {
			LanririxDomainCache domainCache = (LanririxDomainCache) element.getValue();
			return domainCache.getType();
		}
		return null;
	}

	/**
	 * 根据当前站点获取对应网站根目录
	 */
	public static String getCurrentWebsiteRootPath() {
		String domain = getContextProvider().getDomain();
		net.sf.ehcache.Element element = getDomainCache().get(domain);
		if (element != null) {
			LanririxDomainCache domainCache = (LanririxDomainCache) element.getValue();
			// The stored home URL, built when the cache was loaded, so it already includes any
			// port and context path.
			return domainCache.getLanririx();
		}
		return null;
	}

	/**
	 * 获取上传文件地址根目录
	 */
	public static String getUploadUrl() {
		return LanririxWebsiteAdapter.getUploadPath();
	}

	/**
	 * 获取页面图片地址
	 */
	public static String getImageUrl(String path) {
		return LanririxWebsiteAdapter.getImgPath() + path;
	}

	/**
	 * 获取页面完整地址
	 */
	public static String getUrl(String path, String basePath, String defaultUrl) {
		if (LanririxStringUtil.isEmpty(path)) {
			return defaultUrl;
		} else if (path.startsWith("http://")) {
			return path;
		}
		// With no cache entry for the current domain the root is null, and Java string
		// concatenation writes it as the text "null" ahead of the path.
		return getCurrentWebsiteRootPath() + basePath + path;
	}

	/**
	 * 获取页面完整地址
	 */
	public static String getUrl(String path, String defaultUrl) {
		if (LanririxStringUtil.isEmpty(path)) {
			return defaultUrl;
		} else if (path.startsWith("http://")) {
			return path;
		}
		return getCurrentWebsiteRootPath() + path;
	}

	/**
	 * 获取页面完整地址
	 */
	public static String getUrl(String path) {
		// Passing null as the default means an empty path returns null.
		return getUrl(path, null);
	}

	/**
	 * 获取当前域名
	 */
	public static String getCurrentDomain() {
		return getContextProvider().getDomain();
	}
}
