/*
 * Builds cache keys as code, dot, id: code channel and id 3 give channel.3.
 */
package com.lanririx.core.cache.service.impl;

import com.lanririx.core.cache.service.LanririxCacheService;

/**
 * 缓存服务基类
 */
public class LanririxCacheServiceImpl implements LanririxCacheService {

	/**
	 * 缓存键：编码.编号
	 */
	public String getKey(String ecode, Long targetId) {
		return ecode + "." + targetId;
	}
}
