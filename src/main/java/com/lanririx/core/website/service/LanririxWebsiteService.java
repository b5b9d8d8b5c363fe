/*
 * Extends the base website service with a parent-child listing, lookups that turn a request domain
 * or a site code into a website, and a step that preloads every site into a cache.
 */
package com.lanririx.core.website.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.website.entity.LanririxWebsite;

import java.util.List;

/**
 * 站点级系统中所有站点树结构
 *
 */
public interface LanririxWebsiteService extends LanririxBaseCoreService<LanririxWebsite, Long> {
	
	public List<LanririxWebsite> getWebsites(Long parentId);
	
	public LanririxWebsite findByDomain(String domain);//获取理论上站点
	
	public LanririxWebsite findByCode(String code);//从缓存中获取站点实体
	
	public Long getWebsiteIdByDomain(String domain);//得到域名对应的站点id
	
	public Boolean getIsForceDefaultSite();
	
    public void loadAllWebsiteToCache();
}
