/*
 * Reads path entries from the Ehcache cache qualified as "path", either directly by key or in two
 * hops. The two-argument lookup builds a key with the inherited getKey from ecode and target id.
 * The element found there holds not the entity but the String key of the entity's own element,
 * which the one-argument lookup then reads and casts to LanririxPathCache. A miss at either hop
 * returns null.
 */
package com.lanririx.core.url.path.service.impl;

import com.lanririx.core.cache.service.impl.LanririxCacheServiceImpl;
import com.lanririx.core.url.path.bean.LanririxPathCache;
import com.lanririx.core.url.path.service.LanririxPathCacheService;
import com.lanririx.framework.annotation.LanririxCacheable;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 路径缓存操作实现类
 *
 */
@Service
@Transactional
@LanririxCacheable
public class LanririxPathCacheServiceImpl extends LanririxCacheServiceImpl implements LanririxPathCacheService{
    @Autowired
    @Qualifier("path")
    private Cache pathCache;
    
    
    @Override
    public LanririxPathCache getPathCache(String key) {
        Element element = pathCache.get(key);//得到路径对象实体
        if (element != null) {
            return (LanririxPathCache) element.getObjectValue();
        }
        return null;
    }
    
    @Override
    public LanririxPathCache getPathCache(String ecode, Long targetId) {
        String key = getKey(ecode, targetId);
        Element element = pathCache.get(key);//得到栏目对象Cache
        if (element != null) {
            String key2 = (String) element.getObjectValue();//得到栏目实体的缓存key
            return getPathCache(key2);
        }
        return null;
    }
}
