/*
 * Contract for the domain cache: a bulk load from configuration, and lookups of a domain's cached
 * record, by raw key or by ecode and id, or of the bare domain string.
 */
package com.lanririx.core.url.domain.service;

import com.lanririx.core.cache.service.LanririxCacheService;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;

public interface LanririxDomainCacheService extends LanririxCacheService {

	/**
	 * 加载全部域名到缓存
	 */
	void loadAllDomainToCache();

	/**
	 * 获取域名信息
	 */
	LanririxDomainCache getDomainCache(String key);
	
	/**
	 * 获取域名信息
	 */
	public LanririxDomainCache getDomainCache(String ecode, Long targetId);
	
	/**
	 * 获取域名
	 */
	public String getDomain(String ecode, Long targetId);
}
