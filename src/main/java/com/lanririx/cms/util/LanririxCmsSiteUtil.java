/*
 * Static helpers that resolve services from Spring and build public URLs for channels and content.
 * A channel's own cached domain overrides the website's domain whenever it is non-empty. The URL
 * methods read the current request through ServletActionContext, so they only work while a Struts
 * request is being handled. Base URLs come from getUrlByDomain in the website utility this class
 * extends.
 */
package com.lanririx.cms.util;

import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.core.website.web.util.LanririxWebsiteUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class LanririxCmsSiteUtil extends LanririxWebsiteUtil  {

	private static final long serialVersionUID = 1L;
	
	public static final String CHANNEL_BASE = "channel";
	
	public static final String CONTENT_BASE = "content";
	
	
	
	public static LanririxChannelService getChannelService() {
		// Resolved from the Spring context by bean name on each call.
		return (LanririxChannelService) LanririxSpringBean.getBean("lanririxChannelServiceImpl");
	}
	
	public static Long getWebsiteIdByDomain(String domain) {
		return getWebsiteService().getWebsiteIdByDomain(domain);
	}
	
	public static Long getChannelIdByDomain(String domain) {
		return getChannelService().getChannelByDomain(domain).getId();
	}
	
	
	
	/**
	 * Order of choice: a channel domain gives that domain's root; otherwise a path gives
	 * domain/path/, then a uri. Failing all, id 7 gives the domain URL plus
	 * "/lanririx/cms/channel/?id=7".
	 */
	public static String getChannelUrl(Long id, String uri, String path, Long siteId) {
		String domain = getDomainCacheService().getDomain("website", siteId);
		String channelDomain = getDomainCacheService().getDomain("channel", id);
		if (LanririxStringUtil.isNotEmpty(channelDomain)) {
			domain = channelDomain;
		}
		if (LanririxStringUtil.isNotEmpty(channelDomain)) {
			return getUrlByDomain(ServletActionContext.getRequest(), channelDomain);
		} else if (LanririxStringUtil.isNotEmpty(path)) {
			return getUrlByPath(ServletActionContext.getRequest(), domain, path);
		} else if (LanririxStringUtil.isNotEmpty(uri)) {
			return getUrlByUri(ServletActionContext.getRequest(), domain, uri);
		}
		return  getUrlByDomain(ServletActionContext.getRequest(), domain) + "/lanririx/cms/channel/?id=" + id;
	}
	
	/**
	 * An alias wins over a uri. With neither, modelCode "article" and id 5 give the domain URL
	 * plus "/lanririx/content/article/?id=5".
	 */
	public static String getContentUrl(Long id, String modelCode, String uri, String alias, Long channelId, Long siteId) {
		
		String channelDomain = getDomainCacheService().getDomain("channel", channelId);
		String domain = getDomainCacheService().getDomain("website", siteId);
		
		if (LanririxStringUtil.isNotEmpty(channelDomain)) {
			domain = channelDomain;
		}
		if (LanririxStringUtil.isNotEmpty(alias)) {
			LanririxSOP.debug(domain);
			return getContentUrlByAlias(ServletActionContext.getRequest(), domain, alias);
		} else if (LanririxStringUtil.isNotEmpty(uri)) {
			return getUrlByUri(ServletActionContext.getRequest(), domain, uri);
		}
		return getUrlByDomain(ServletActionContext.getRequest(), domain) + "/lanririx/content/" + modelCode + "/?id=" + id;
	}
	
	public static String getUrlByPath(HttpServletRequest request, String domain, String path) {
		// A trailing slash is always added: path "news" gives "<domain url>/news/".
		return getUrlByDomain(request, domain) + "/" + path + "/";
	}
	
	public static String getUrlByAlias(String alias) {
		// Built from the application context path alone, with no domain, unlike
		// getContentUrlByAlias.
		return getContextProvider().getApplicationContextPath() + "/" + CONTENT_BASE + "/" + alias + "/";
	}
	
	public static String getContentUrlByAlias(HttpServletRequest request, String domain, String alias) {
		return getUrlByDomain(request, domain) + "/" + CONTENT_BASE + "/" + alias + "/";
	}

}
