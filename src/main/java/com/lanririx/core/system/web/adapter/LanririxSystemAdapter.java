/*
 * Resolves which system the current request belongs to through static helpers. The system code
 * comes from the request attribute systemCode, falling back to the session attribute of the same
 * name. getSystem() turns that code into an entity, and getSystemId() reads its id.
 */
package com.lanririx.core.system.web.adapter;

import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.system.web.util.LanririxSystemUtil;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.website.web.util.LanririxWebsiteUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

/**
 * 系统适配器
 * <p>根据域名及上下文获取站点所属系统 <p>
 **/
public class LanririxSystemAdapter {
	/**
	 * 获取当前系统ID
	 */
	public static Long getSystemId() {
		return getSystem().getId();
	}

	/**
	 * 获取当前站点标识（KEY）,根据域名配置表的CODE获取
	 */
	public static String getSystemKey() {
		// The key comes from the domain cache code. A missing cache, an empty code or a code
		// ending in website all give cms, so mywebsite becomes cms.
		LanririxDomainCache domainCache = LanririxWebsiteUtil.getLanririxDomainCache();
		String code = null;
		if (domainCache != null) {
			code = domainCache.getCode();
		}
		if (LanririxStringUtil.isEmpty(code) || code.endsWith("website")) {
			code = "cms";
		}
		return code;
	}

	/**
	 * 获取当前系统编码，请求属性优先于会话属性，都为空时为cms
	 */
	public static String getSystemCode() {
		String code = (String) LanririxSystemUtil.getContextProvider().getSessionAttribute("systemCode");
		String systemCode = (String) LanririxSystemUtil.getContextProvider().getRequestAttribute("systemCode");
		if (LanririxStringUtil.isNotEmpty(systemCode)) {
			code = systemCode;
		}
		if (LanririxStringUtil.isEmpty(code)) {
			code = "cms";
		}
		return code;
	}

	public LanririxSystem currentSystem() {
		return null;
	}

	/**
	 * 获取当前系统，找不到时返回默认系统
	 */
	public static LanririxSystem getSystem() {
		String code = (String) LanririxSystemUtil.getContextProvider().getSessionAttribute("systemCode");
		String systemCode = (String) LanririxSystemUtil.getContextProvider().getRequestAttribute("systemCode");
		if (LanririxStringUtil.isNotEmpty(systemCode)) {
			code = systemCode;
		}
		// Unlike getSystemCode(), no cms fallback is applied here: an unknown or null code drops
		// to the default system from the service.
		LanririxSystem system = LanririxSystemUtil.getSystemService().getSystemByKey(code);
		if (system != null) {
			return system;
		}
		return LanririxSystemUtil.getSystemService().getDefaultSystem();
	}

}
