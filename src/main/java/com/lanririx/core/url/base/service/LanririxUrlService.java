package com.lanririx.core.url.base.service;

import org.springframework.web.context.WebApplicationContext;

/**
 * <p>标题：LanririxUrlService </p>
 *
 */
public interface LanririxUrlService {
	
	/**
	 * 
	 * <p>功能描述：加载自定义拦截器到缓存</p>
	 * @return  void
	 */
	public void loadUrlRewriteToCache(WebApplicationContext wac);
}
