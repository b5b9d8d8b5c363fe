/*
 * Reads every extension method through the base service, groups them by extension point id, and
 * stores each group as one list in a shared Ehcache cache. find then answers a point id with that
 * point's cached list. The same cache bean is injected into the extension point service, which
 * reads these lists to run the methods. loadAllExtensionMethodsToCache must have run before either
 * service can find any methods.
 */
package com.lanririx.core.extension.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.extension.dao.LanririxExtensionMethodDao;
import com.lanririx.core.extension.entity.LanririxExtensionMethod;
import com.lanririx.core.extension.service.LanririxExtensionMethodService;
import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.framework.util.print.LanririxSOP;

import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Title: LanririxExtensionMethodServiceImpl.java
 * @Package com.lanririx.core.extension.service.impl
 * @Description: 扩展方法Service实现类
 */
@Service
@Transactional
@LanririxCacheable
@LanririxExtensible(name = "extensionMethod")
public class LanririxExtensionMethodServiceImpl extends
		LanririxBaseCoreServiceImpl<LanririxExtensionMethod, Long> implements
		LanririxExtensionMethodService {

	/**
	 * Keys are extension point ids as Long, and values are lists of LanririxExtensionMethod; the
	 * extension point service shares this same cache bean.
	 */
	@Autowired
	@Qualifier("extensionMethod")
	private Cache extensionMethodCache;

	/**
	 * Registers the injected DAO as the base DAO; getExtensionMethodDao casts it back to the
	 * specific type.
	 */
	@Autowired
	public void setExtensionMethodDao(
			LanririxExtensionMethodDao extensionMethodDao) {
		super.setBaseDao(extensionMethodDao);
	}

	public LanririxExtensionMethodDao getExtensionMethodDao() {
		return (LanririxExtensionMethodDao) super.getBaseDao();
	}

	public LanririxExtensionMethod getExtensionPoint(String event,
			String method, String location) {
		return null;
	}

	/**
	 * Only extensionPointId is used as the cache key; the result is that point's cached list, or
	 * null when the cache has no entry for the id.
	 */
	public List<LanririxExtensionMethod> find(Long extensionPointId, Long siteId,
			Long systemId) {

		if (null == extensionMethodCache) {
			loadAllExtensionMethodsToCache();
		}

		Element element = extensionMethodCache.get(extensionPointId);
		if (null != element) {
			return (List<LanririxExtensionMethod>) element.getValue();
		}
		return null;
	}

	// 按扩展点id分组缓存全部扩展方法
	@LanririxCacher
	public void loadAllExtensionMethodsToCache() {
		List<LanririxExtensionMethod> extensionMethods = findAll();
		for (LanririxExtensionMethod extensionMethod : extensionMethods) {
			// A fresh list is used only for a point's first method; later methods for the same key
			// are appended to the cached list. For example, methods A and B on point 7 end up as
			// one entry, 7 -> [A, B].
			List<LanririxExtensionMethod> extensionMethodCaches = new ArrayList<LanririxExtensionMethod>();
			// Every method must have an extension point, because that point's id is the grouping
			// key.
			Long key = extensionMethod.getExtensionPoint().getId();
			LanririxSOP.debug(key);
			Element element = extensionMethodCache.get(key);
			if (null != element) {
				extensionMethodCaches = (List<LanririxExtensionMethod>) element
						.getValue();
			}
			extensionMethodCaches.add(extensionMethod);
			// Putting the list again replaces the element under that key, so the cache holds the
			// grown list.
			extensionMethodCache.put(new Element(key, extensionMethodCaches));
		}
	}
}
