/*
 * Fills an Ehcache region with one LanririxDomainCache per configured domain and reads it back.
 * Loading makes two passes over configuration: "url"/"domain" entries give one domain each and
 * also an alias key ecode + "." + siteId whose value is the domain string, while "url"/"domains"
 * entries give comma-separated lists with no alias. Each record gets a home URL from getHomeUrl
 * and a name-to-value map of the site's "path" settings. The lookup methods rely on the alias
 * values being plain strings and the domain values being records.
 */
package com.lanririx.core.url.domain.service.impl;

import com.lanririx.core.cache.service.impl.LanririxCacheServiceImpl;
import com.lanririx.core.config.entity.LanririxConfig;
import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.common.LanririxConstant;
import com.lanririx.framework.util.domain.LanririxDomainUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@LanririxCacheable
public class LanririxDomainCacheServiceImpl extends LanririxCacheServiceImpl implements LanririxDomainCacheService {

   /**
    * 配置服务对象
    */
   @Autowired
   private LanririxConfigService configService;

   /**
    * 缓存对象
    */
   @Autowired
   @Qualifier("domain")
   private Cache domainCache;

   /**
    * 获取域名首页完整地址
    */
   public String getHomeUrl(String domain) {
      String url = null;
      // The port setting must be numeric; Integer.parseInt throws NumberFormatException on null or
      // other text.
      String portStr = configService.getConfigValue("system", "context", "port", 1L);
      Integer port = Integer.parseInt(portStr);
      if (LanririxDomainUtil.isTopLevel(domain)) {
		  url = "http://www." + domain;
      } else {
    	  url = "http://" + domain;
      }
      // 域名端口补充
      if (port != LanririxConstant.DEFAULT_PORT) {
    	  url = url + ":" + port;
      }
      String contextPath = configService.getConfigValue("system", "context", "contextPath", 1L);
      // The context path must be non-null; "/" means the root, so nothing is added.
      if (contextPath.equals("/")) {
    	  return url;
      }
      // 域名虚拟项目路径补充
      url = url + contextPath;
      return url;
   }

   /**
    * 初始化域名缓存
    */
   @LanririxCacher
   public void loadAllDomainToCache() {
       // Entries with an empty value are skipped. The cache is not cleared first, so keys from an
       // earlier load that are no longer configured stay in place.
       List<LanririxConfig> configs = configService.findConfigs("url", "domain");
       for (LanririxConfig config: configs) {
	       if (LanririxStringUtil.isNotEmpty(config.getValue())) {
	           LanririxDomainCache cache = new LanririxDomainCache();
	           cache.setId(config.getId());
	           cache.setSiteId(config.getWebsiteId());
	           cache.setCode(config.getEcode());
	           cache.setDomain(config.getValue());
	           cache.setType(config.getEcode());
	           // Both the type and the code are taken from the entry's ecode.
	           cache.setLanririx(getHomeUrl(config.getValue()));
	           // Directory settings are read per ecode, website and system, so domains sharing
	           // these three values get equal maps.
	           List<LanririxConfig> confs = configService.findConfigsFromCache(config.getEcode(), "path", config.getWebsiteId(), config.getSystemId());
	           Map<String, String> directories = new HashMap<String, String>();
	           for (LanririxConfig conf: confs) {
	        	   directories.put(conf.getName(), conf.getValue());
	           }
	           cache.setDirectories(directories);
	           domainCache.put(new Element(config.getValue(), cache));
	           // Alias entry whose value is a String, not a record; getDomainCache follows it and
	           // getDomain returns it.
	           domainCache.put(new Element(config.getEcode() + "." + cache.getSiteId(), config.getValue()));
	           LanririxSOP.debug(config.getEcode() + "." + cache.getSiteId() + " @ directory: " + directories + "@ domain:" + config.getValue());
	       }
       }
	   // Runs after the single-domain pass, so a domain listed in both replaces the earlier
	   // record, because Ehcache put overwrites an existing key.
	   configs = configService.findConfigs("url", "domains");
	   for (LanririxConfig config: configs) {
		   String systemDomains = config.getValue();
		   if (LanririxStringUtil.isNotEmpty(systemDomains)) {
			   // Parts are not trimmed, so "a.com, b.com" stores the second domain under the key "
			   // b.com" with its leading space.
			   String[] domains = systemDomains.split(",");
			   for (String domain: domains) {
				   LanririxDomainCache cache = new LanririxDomainCache();
				   cache.setId(config.getId());
				   cache.setSiteId(config.getWebsiteId());
				   cache.setCode(config.getEcode());
				   cache.setDomain(domain);
				   cache.setType(config.getEcode());
				   cache.setLanririx(getHomeUrl(domain));
				   List<LanririxConfig> confs = configService.findConfigsFromCache(config.getEcode(), "path", config.getWebsiteId(), config.getSystemId());
			       Map<String, String> directories = new HashMap<String, String>();
			       for (LanririxConfig conf: confs) {
			       	  directories.put(conf.getName(), conf.getValue());
			       }
			       cache.setDirectories(directories);
			       domainCache.put(new Element(domain, cache));
			       LanririxSOP.debug("domains:" + domain);
			   }
		   }
	   }
	   LanririxSOP.debug("域名缓存加载完毕！");
   }

	/**
	 * 根据键获取域名缓存信息
	 */
	public LanririxDomainCache getDomainCache(String key) {
       // A missing key returns null.
       Element element = domainCache.get(key);
       if (element != null) {
           try {
        	   // An alias key holds a domain String, so the cast throws and the catch below
        	   // repeats the lookup by that domain, e.g. key "bbs.5" with value "a.com" then reads
        	   // key "a.com"; an empty alias value returns null.
        	   return (LanririxDomainCache) element.getObjectValue();
           } catch (Exception e) {
        	   // 缓存值为域名时，再按域名查找
        	   String domain = (String) element.getValue();
        	   if (LanririxStringUtil.isNotEmpty(domain)) {
        		   return this.getDomainCache(domain);
        	   } else {
        		   return null;
        	   }
           }
       }
       return null;
	}
	
    /**
     * 根据编码与编号获取域名信息
     */
	public LanririxDomainCache getDomainCache(String ecode, Long targetId) {
		return getDomainCache(getKey(ecode, targetId));
	}
	
	/**
	 * 根据编码与编号获取域名
	 */
	public String getDomain(String ecode, Long targetId) {
		String key = getKey(ecode, targetId);
		net.sf.ehcache.Element element = domainCache.get(key);
		if (element != null) {
			// Only alias keys hold String values; a key that maps to a record makes this cast
			// throw ClassCastException.
			return (String) element.getObjectValue();
		} else {
			return null;
		}
	}
}
