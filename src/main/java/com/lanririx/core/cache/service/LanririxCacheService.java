package com.lanririx.core.cache.service;

/**
 * 缓存服务接口
 */
public interface LanririxCacheService {

}
