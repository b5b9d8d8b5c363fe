/*
 * Base for FreeMarker custom directives. It defines the shared parameter names and gives
 * subclasses the website and system services, plus the current site and system IDs read from the
 * static adapters.
 */
package com.lanririx.core.base;

import com.lanririx.core.system.service.LanririxSystemService;
import com.lanririx.core.system.web.adapter.LanririxSystemAdapter;
import com.lanririx.core.website.service.LanririxWebsiteService;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.freemarker.directive.LanririxAbstractBaseDirective;
import com.lanririx.framework.spring.LanririxSpringBean;

/**
 * @Description: 自定义标签公共类
 */
public abstract class LanririxAbstractCoreDirective extends LanririxAbstractBaseDirective{
	protected static final String PARAM_ID = "id";
	protected static final String PARAM_CODE = "code";
	protected static final String PARAM_ITEM = "item";
	
	/**
	 * Both services are looked up by bean name when each directive instance is created, so the
	 * Spring context must be available by then.
	 */
	protected LanririxWebsiteService siteService = (LanririxWebsiteService)LanririxSpringBean.getBean("lanririxWebsiteServiceImpl");
	protected LanririxSystemService systemService = (LanririxSystemService)LanririxSpringBean.getBean("lanririxSystemServiceImpl");
	
	/**
	 * 获取站点ID
	 * @return
	 */
	public Long getSiteId(){
		return LanririxWebsiteAdapter.getSiteId();
	}
	
	/**
	 * 获取系统ID
	 * @return
	 */
	public Long getSystemId(){
		return LanririxSystemAdapter.getSystemId();
	}
}
