package com.lanririx.core.base;

import com.lanririx.framework.common.LanririxConstant;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.domain.LanririxDomainUtil;
import com.lanririx.framework.web.struts2.LanririxContextProvider;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * 基础工具类
 */
public class LanririxBaseUtil implements Serializable {

	private static final long serialVersionUID = 1L;

	public static LanririxContextProvider getContextProvider() {
		return (LanririxContextProvider)LanririxSpringBean.getBean("contextProvider");
	}
	
	public static String getUrlByUri(HttpServletRequest request, String domain, String uri){
		String url = null;
		
		if (uri.startsWith("http://")) {
			return uri;
		} else {
			if (!uri.startsWith("/")) {
				uri = "/" + uri;
			}
			if (!uri.endsWith("/")) {
				uri = uri + "/";
			}
			
			url = getUrlByDomain(request,domain) + uri;
		}
		
		return url;
	}
	
	/**
	 * Uses the same www and port rules as the front action, but the result ends at the context
	 * path with no trailing slash, which getUrlByUri relies on since its uri starts with "/".
	 */
	public static String getUrlByDomain(HttpServletRequest request, String domain) {
		String url = null;
		Integer port = request.getServerPort();
		
		if (LanririxDomainUtil.isTopLevel(domain)) {
			url = "http://www." + domain;
		} else {
			url = "http://" + domain;
		}
		
		if (port != LanririxConstant.DEFAULT_PORT) {
			url = url + ":" + port;
		}
		
		url = url + request.getContextPath();

		return url;
	}
	
	public static String getCurrentDomain() {
		return getContextProvider().getDomain();
	}
}
