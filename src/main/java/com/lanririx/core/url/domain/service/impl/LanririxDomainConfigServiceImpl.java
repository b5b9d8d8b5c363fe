/*
 * Spring transactional service implementing the domain configuration contract, wired with the
 * configuration service, the domain cache service and the Ehcache region qualified as "domain".
 */
package com.lanririx.core.url.domain.service.impl;

import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.core.url.domain.service.LanririxDomainConfigService;

import net.sf.ehcache.Cache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxDomainConfigServiceImpl implements LanririxDomainConfigService {

   /**
    * 配置服务对象
    */
   @Autowired
   private LanririxConfigService configService;
   
   /**
    * 域名缓存服务对象
    */
   @Autowired
   private LanririxDomainCacheService domainCacheService;
	
   /**
    * 缓存对象
    */
   @Autowired
   @Qualifier("domain")
   private Cache domainCache;
	
	public void save(String domain, Long websiteId) {
		
	}

	public String update(String domain, Long websiteId) {
		return null;
	}
}
