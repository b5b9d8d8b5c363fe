/*
 * Contract for looking up path cache entries, either by a raw key or by an ecode and a target id.
 */
package com.lanririx.core.url.path.service;

import com.lanririx.core.cache.service.LanririxCacheService;
import com.lanririx.core.url.path.bean.LanririxPathCache;

public interface LanririxPathCacheService extends LanririxCacheService {

	LanririxPathCache getPathCache(String key);

	LanririxPathCache getPathCache(String ecode, Long targetId);
}
