/*
 * Declares the service for extension methods. It finds the methods bound to an extension point
 * from a cache, given site and system ids, and loads every stored method into that cache.
 */
package com.lanririx.core.extension.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.extension.entity.LanririxExtensionMethod;

import java.util.List;

/**
 * @Title: LanririxExtensionMethodService.java
 * @Package com.lanririx.core.extension.service
 * @Description: 扩展方法接口
 */
public interface LanririxExtensionMethodService extends
		LanririxBaseCoreService<LanririxExtensionMethod, Long> {

	public LanririxExtensionMethod getExtensionPoint(String event, String method,
			String location);

	public List<LanririxExtensionMethod> find(Long extensionPointId,
			Long siteId, Long systemId);

	/**
	 * Fills the cache that find reads, grouping the methods by extension point id.
	 */
	void loadAllExtensionMethodsToCache();

}
