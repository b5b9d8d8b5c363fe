/*
 * Static helpers for the website module. Each service getter fetches its Spring bean by name on
 * every call. The rest resolve the domain cache for the current request's domain and build
 * absolute site URLs from a domain plus the request's port and context path. getUrl connects
 * these: it maps a domain type code to a URL for the same site as the current domain.
 */
package com.lanririx.core.website.web.util;

import com.lanririx.core.base.LanririxBaseUtil;
import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.core.url.path.service.LanririxPathCacheService;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.service.LanririxWebsiteService;
import com.lanririx.framework.common.LanririxConstant;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.domain.LanririxDomainUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * 类名称：LanririxWebsiteUtil
 * 
 * 类描述：站点工具类
 */
public class LanririxWebsiteUtil extends LanririxBaseUtil implements Serializable {
	
	/** 序列化标识 */
	private static final long serialVersionUID = 1L;
	
	/**
	  *获取站点服务接口
	  */
	 public static LanririxWebsiteService getWebsiteService() {
		 return (LanririxWebsiteService) LanririxSpringBean.getBean("lanririxWebsiteServiceImpl");
	 }
	
	/**
	  *获取全局参数服务接口
	  */
	 public static LanririxConfigService getConfigService() {
		 return (LanririxConfigService) LanririxSpringBean.getBean("lanririxConfigServiceImpl");
	 }
	 
	/**
	  *获取域名缓存服务接口
	  */
	 public static LanririxDomainCacheService getDomainCacheService() {
		 return (LanririxDomainCacheService) LanririxSpringBean.getBean("lanririxDomainCacheServiceImpl");
	 }
	 
	/**
	  *获取路径缓存服务接口
	  */
	 public static LanririxPathCacheService getPathCacheService() {
		 return (LanririxPathCacheService) LanririxSpringBean.getBean("lanririxPathCacheServiceImpl");
	 }
	
	/*
	 * 根据站点DOMAIN获取站点信息
	 */
	public static LanririxWebsite getWebsite(String domain) {
		return LanririxWebsiteUtil.getWebsiteService().findByDomain(domain);
	}
	
	/*
	 * 根据站点DOMAIN获取站址路径
	 */
	public static String getUrlByDomain(String domain) { 
		String url = null;
		HttpServletRequest request = LanririxWebsiteUtil.getContextProvider().getRequest();
		Integer port = request.getServerPort();
		if(LanririxDomainUtil.isTopLevel(domain)) {
			url = "http://www." + domain;
		} else {
			url = "http://" + domain; // 子站域名不包含WWW
		}
		// The port is appended only when it differs from LanririxConstant.DEFAULT_PORT.
		if(port != LanririxConstant.DEFAULT_PORT) {
			url += ":" + port;
		}
		url += request.getContextPath();
		
		return url;
	}
	
	/*
	 * 根据站点CODE获取站点信息
	 */
	public static LanririxWebsite getWebsiteByCode(String code) {
		return LanririxWebsiteUtil.getWebsiteService().findByCode(code);
	}
	
	/*
	 * 根据站点获取站点域名缓存信息
	 */
	public static LanririxDomainCache getLanririxDomainCache() {
		// The domain comes from the current request context, so this call needs an active request.
		return LanririxWebsiteUtil.getLanririxDomainCache(LanririxWebsiteUtil.getContextProvider().getDomain());
	}
	
	/*
	 * 根据站点获取站点域名缓存信息
	 */
	public static LanririxDomainCache getLanririxDomainCache(String domain) {
		return LanririxWebsiteUtil.getDomainCacheService().getDomainCache(domain);
	}
	
	/*
	 * 根据站点和type，生成指定url
	 */
	public static String getUrl(String code) {
		
		LanririxDomainCache domainCache = LanririxWebsiteUtil.getLanririxDomainCache();
		// If the current domain already has the requested type, its own URL is returned. Otherwise
		// the domain cache service looks up that type's domain for the same site.
		if(code.equals(domainCache.getType())) {
			return LanririxWebsiteUtil.getUrlByDomain(domainCache.getDomain());
		} else {
			String domain = LanririxWebsiteUtil.getDomainCacheService().getDomain(code, domainCache.getSiteId());
			if(LanririxStringUtil.isNotEmpty(domain)) {
				return LanririxWebsiteUtil.getUrlByDomain(domain);
			}
		}
		// Returns null when the site has no non-empty domain of the requested type.
		return null;
	}
}
