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
		String domainCacheType = null;
		
		return domainCacheType;
	}
	
	public static String getSitePath(){
		String sitePath = null;
		
		return sitePath;
	}
	
	int i = 0;
	
	/**
	 * 
	 * <p>功能描述：外部接口解析，返回系统实体对象</p>
	 * @return  LanririxSystem
	 */
	public LanririxSystem parserSystem(){
		LanririxSystem system = null;
		
		return system;
	}
	
	private static LanririxDomainCache getDomainCache(String domain){
		LanririxDomainCache domainCache = null;
		
		return domainCache;
	}
}
