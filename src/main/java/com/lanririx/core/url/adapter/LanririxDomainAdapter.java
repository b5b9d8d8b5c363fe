/*
 * Domain adaptation helpers in which every method, static or instance, returns null whatever its
 * argument. The instance field i is not read by any method here, so callers get null from each
 * lookup.
 */
package com.lanririx.core.url.adapter;

import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;

/**
 * <p>标题：LanririxDomainAdapter </p>
 * <p>功能描述： 域名适配</p>
 *
 */
public class LanririxDomainAdapter {
	
	public static String domainCacheType(){
		return null;
	}
	
	public static String getSitePath(){
		return null;
	}
	
	int i = 0;
	
	/**
	 * 
	 * <p>功能描述：外部接口解析，返回系统实体对象</p>
	 * @return  LanririxSystem
	 */
	public LanririxSystem parserSystem(){
		return null;
	}
	
	private static LanririxDomainCache getDomainCache(String domain){
		return null;
	}
}
