/*
 * Serves website entities from the Ehcache cache qualified "website", falling back to the DAO.
 * loadAllWebsiteToCache is the only method here that fills the cache, writing two entries per
 * site, so it must run before code lookups can succeed. Domain lookups first map the domain to a
 * site id through the domain cache service, then read the entity by that id. A domain with no
 * entry resolves to site 1 and sets the isForceDefaultSite field, which is held on this service
 * instance, not returned with the result.
 */
package com.lanririx.core.website.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.core.website.dao.LanririxWebsiteDao;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.service.LanririxWebsiteService;
import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.util.print.LanririxSOP;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 站点服务类
 *
 */
@Service
@Transactional
@LanririxCacheable
public class LanririxWebsiteServiceImpl extends
		LanririxBaseCoreServiceImpl<LanririxWebsite, Long> implements LanririxWebsiteService {

    @Autowired
	private LanririxConfigService configService;// 系统级中间Config Service
    
    @Autowired
    private LanririxDomainCacheService domainCacheService;// 栏目级域名缓存
    
	@Autowired
	@Qualifier("website")
	private Cache websiteCache;// 站点实体缓存
	
	/**
	 * Starts null; getWebsiteIdByDomain sets it to true on a domain miss, and nothing in this
	 * class sets it back.
	 */
	private Boolean isForceDefaultSite; // 是否默认强制

	/**
	 * The DAO is stored in the base service, and getWebsiteDao casts it back to
	 * LanririxWebsiteDao.
	 */
	@Autowired
	public void setWebsiteDao(LanririxWebsiteDao websiteDao) {
		super.setBaseDao(websiteDao);
	}

	public LanririxWebsiteDao getWebsiteDao() {
		return (LanririxWebsiteDao) super.getBaseDao();
	}

	public Boolean getIsForceDefaultSite() {
		return isForceDefaultSite;
	}

	public void setIsForceDefaultSite(Boolean isForceDefaultSite) {
		this.isForceDefaultSite = isForceDefaultSite;
	}
	
    @Override
	public LanririxWebsite updateDefault(LanririxWebsite website){
    	return super.updateDefault(website);
    }
    
    public LanririxWebsite getWebsite(Long id){
    	return getWebsiteDao().load(id);
    }
    
    public LanririxWebsite findByDomain(String domain){
    	Long id = getWebsiteIdByDomain(domain);//根据域名得到站点id
    	// Entity entries are keyed by the Long id, matching the keys written in
    	// loadAllWebsiteToCache.
    	Element element = websiteCache.get(id);
    	if(element != null){
    		return (LanririxWebsite)element.getValue();
    	}else {//如果缓存未命中
    		// On a cache miss the entity is loaded through the DAO and is not added to the cache.
    		return getWebsite(id);
    	}
    }
    
    public Long getWebsiteIdByDomain(String domain){
    	LanririxDomainCache domainCache = domainCacheService.getDomainCache(domain);//先域名级缓存
    	if(domainCache != null){
    		return domainCache.getSiteId();//返回域名对应站点id
    	}
    	log.warn("get website from cache, domain not exist:{}", domain);
    	LanririxSOP.debug("get website from cache, domain not exist:{} " + domain);
    	setIsForceDefaultSite(true);//设置默认站点
    	// Falls back to site id 1 when the domain has no cache entry.
    	return 1L;
    }

    public LanririxWebsite getWebsiteInDomains(String domain){
    	return null;
    }

	@Override
	@LanririxCacher
	public void loadAllWebsiteToCache() {//加载所有站点到缓存
		List<LanririxWebsite> websites = findAll();
		for (LanririxWebsite website : websites) {
            Long websiteId = website.getId();
            // Each site gets two entries, e.g. id 3 with code "main" yields 3 mapped to the entity
            // and "code.main" mapped to 3.
            websiteCache.put(new Element(websiteId, website));
            websiteCache.put(new Element("code." + website.getCode(), websiteId));
            LanririxSOP.debug("code." + website.getCode());
        }
		LanririxSOP.debug("站点实体缓存加载完毕！");
	}

	public List<LanririxWebsite> getWebsites(Long id){
		return getWebsiteDao().getWebsites(id);
	}

	@Override
	public LanririxWebsite findByCode(String code) {
		code = "code." + code;
		return getWebsiteFromCache(code);
	}
	
    /**
     * Follows at most one indirection: a value that is an entity is returned, and any other value
     * is used as a second key, as with code keys that hold an id.
     */
    public LanririxWebsite getWebsiteFromCache(String key) {//从缓存中获取实体
        Element element = websiteCache.get(key);
        if (element != null) {
            Object obj = element.getValue();
            if (obj instanceof LanririxWebsite) {
                return (LanririxWebsite) obj;
            } else {
                Element element2 = websiteCache.get(element.getValue());
                if (element2 != null) {
                    return (LanririxWebsite) element2.getValue();
                }
            }
        }
        return null;
    }
}
