/*
 * Keeps configuration rows in an ehcache region and serves most reads from it, while writes go to
 * the database through LanririxConfigDao and are then pushed into the cache. The region holds two
 * kinds of entries: a full key code-type-websiteId-systemId mapped to a name-to-LanririxConfig
 * map, and a shorter code-type-websiteId index key mapped to one full key string.
 * loadAllConfigToCache fills both from every row, and putCache and updateCache keep them in step
 * after saves. Cache reads do not fall back to the database, so they return empty or null until
 * the entry is cached.
 */
package com.lanririx.core.config.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.config.dao.LanririxConfigDao;
import com.lanririx.core.config.entity.LanririxConfig;
import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 配置参数业务实现Service
 */
@Service
@Transactional
@LanririxCacheable
@LanririxExtensible(name = "config")
public class LanririxConfigServiceImpl extends LanririxBaseCoreServiceImpl<LanririxConfig, Long> implements
		LanririxConfigService {

	/**
	 * Holds both entry kinds; a value is either a Map<String, LanririxConfig> or a String full
	 * key, depending on the shape of its key.
	 */
	@Autowired
	@Qualifier(value = "config")
	private Cache configCache;

	@Autowired
	private LanririxDomainCacheService domainCacheService;

	@Autowired
	public void setConfigDao(LanririxConfigDao configDao){
		super.setBaseDao(configDao);
	}

	public LanririxConfigDao getConfigDao(){
		return (LanririxConfigDao)super.getBaseDao();
	}

	// 获取实体
	@Override
	public LanririxConfig getConfig(String code, String type, String name, Long websiteId,
			Long systemId){
		// Arguments here come in the order code, type, name, unlike the DAO's code, name, type.
		// Nulls become the text null in the key, e.g. ("website", "url", 3, null) gives
		// "website-url-3-null".
		String key = code + "-" + type + "-" + websiteId + "-" + systemId;
		return this.getConfig(key, name);
	}

	// "缓存中"获取参数列表
	@Override
	public List<LanririxConfig> findConfigsFromCache(String code, String type, Long websiteId,
			Long systemId){
		String key = code + "-" + type + "-" + websiteId + "-" + systemId;
		Map<String, LanririxConfig> configMap = this.getConfigs(key);
		List<LanririxConfig> list = new ArrayList<LanririxConfig>();
		// On a cache miss the result is an empty list, never null, and entries come in the cached
		// HashMap's iteration order.
		if (configMap != null){
			for (Map.Entry<String, LanririxConfig> entry : configMap.entrySet()){
				list.add(entry.getValue());
			}
			return list;
		}
		return list;
	}

	// 获取参数配置列表(数据库)
	@Override
	public List<LanririxConfig> findConfigs(String code, String type, Long websiteId, Long systemId){
		return this.getConfigDao().findConfigs(code, type, websiteId, systemId);
	}

	// "缓存中"获取参数配置值
	@Override
	public Map<String, String> findParamsFromCache(String code, String type, Long websiteId,
			Long systemId){
		String key = code + "-" + type + "-" + websiteId + "-" + systemId;
		Map<String, LanririxConfig> configMap = this.getConfigs(key);
		Map<String, String> map = new HashMap<String, String>();
		if (configMap != null){
			for (Map.Entry<String, LanririxConfig> entry : configMap.entrySet()){
				LanririxConfig config = entry.getValue();
				map.put(entry.getKey(), config.getValue());
			}
			return map;
		}
		return map;
	}

	// 获取参数配置值(数据库)
	@Override
	public Map<String, String> findParams(String code, String type, Long websiteId, Long systemId){
		return this.getConfigDao().findParams(code, type, websiteId, systemId);
	}

	// 更新缓存
	public void updateCache(String code, String type, Long websiteId, Long systemId,
			Map<String, Object> params){
		String key = code + "-" + type + "-" + websiteId + "-" + systemId;
		// Only names already in the cached map change; parameters without a cached entry are
		// ignored, and nothing is written when the full key is absent.
		Map<String, LanririxConfig> configMap = this.getConfigs(key);
		if (configMap != null){
			// 遍历Map
			for (Map.Entry<String, LanririxConfig> entry : configMap.entrySet()){
				String k = entry.getKey();
				LanririxConfig config = entry.getValue();
				Object object = params.get(k);
				// Accepts either a single String or a String[] per parameter; only the first array
				// element is used, and an empty value leaves the cached value unchanged.
				String[] values = object instanceof String ? new String[]{(String)object} : (String[])object;
				if (values != null){
					String value = values[0];
					if (LanririxStringUtil.isNotEmpty(value)){
						config.setValue(value);
						configMap.put(k, config);
					}
				}
			}
			// 输入缓存
			configCache.put(new Element(key, configMap));
		}
	}

	// 保存或更新参数配置值
	@Override
	public void saveOrUpdate(String code, String type, Long websiteId, Long systemId,
			Map<String, Object> params){
		// Each parameter value must be a non-empty String[]: only its first element is stored, and
		// a plain String fails the cast.
		if (params != null && params.size() > 0){
			// 遍历Map
			for (Map.Entry<String, Object> param : params.entrySet()){
				String name = param.getKey();
				Object paramValues = param.getValue();
				String[] values = (String[])paramValues;
				String value = values[0];
				// 根据对象不存在则保存,存在则更新
				LanririxConfig config = this.getConfigDao().getConfig(code, name, type, websiteId,
						systemId);
				// New rows are saved and cached at once through putCache; existing rows are
				// updated in the database and reach the cache through updateCache after the loop.
				if (config == null){
					config = new LanririxConfig();
					config.setWebsiteId(websiteId);
					config.setSystemId(systemId);
					config.setName(name);
					config.setEtype(type);
					config.setValue(value);
					config.setEcode(code);
					config.setDescription("示例软件配置参数");
					this.getConfigDao().save(config);
					this.putCache(config);
				} else{
					config.setValue(value);
					this.getConfigDao().updateDefault(config);
				}
			}

			// 更新缓存
			this.updateCache(code, type, websiteId, systemId, params);
		}
	}

	// 获取值
	@Override
	public String getConfigValue(String code, String type, String name, Long websiteId,
			Long systemId){
		String key = code + "-" + type + "-" + websiteId + "-" + systemId;
		return this.getValue(key, name);
	}

	// 通过不含systemId的索引键找到完整键后取值
	@Override
	public String getConfigValue(String code, String type, String name, Long websiteId){
		// Uses the three-part index key to find the full key; when several system ids share the
		// same code, type and website, the full key written last wins.
		String key = code + "-" + type + "-" + websiteId;
		String value = null;
		Element element = this.configCache.get(key);
		if (element != null){
			String ikey = (String)element.getValue();
			if (ikey != null){
				value = this.getValue(ikey, name);
			}
		}
		return value;
	}

	// 获取值
	public String getValue(String key, String name){
		LanririxConfig config = this.getConfig(key, name);
		if (config != null){
			return config.getValue();
		}
		return null;
	}

	// 获取Config Entity
	public LanririxConfig getConfig(String key, String name){
		// Expects a full four-part key, because a three-part index key holds a String, which would
		// fail the Map cast in getConfigs.
		Map<String, LanririxConfig> configMap = this.getConfigs(key);
		if (configMap != null){
			return configMap.get(name);
		}
		return null;
	}

	// 新保存的配置放入缓存
	private void putCache(LanririxConfig config){
		String key = config.getEcode() + "-" + config.getEtype() + "-" + config.getWebsiteId() + "-" + config.getSystemId();
		Map<String, LanririxConfig> configMap = this.getConfigs(key);
		if (configMap == null){
			configMap = new HashMap<String, LanririxConfig>();
		}
		configMap.put(config.getName(), config);
		configCache.put(new Element(key, configMap));
		// Also points the index key at this full key, replacing any earlier target for the same
		// code, type and website.
		configCache.put(new Element(config.getEcode() + "-" + config.getEtype() + "-" + config.getWebsiteId(), key));
	}

	// 获取Config Map
	@SuppressWarnings("unchecked")
	public Map<String, LanririxConfig> getConfigs(String key){
		Element element = this.configCache.get(key);
		if (element != null){
			return (Map<String, LanririxConfig>)element.getValue();
		}
		return null;
	}

	// ==========================================读取缓存================================================
	// 加载所有配置对象
	@LanririxCacher
	@Override
	@SuppressWarnings("unchecked")
	public void loadAllConfigToCache(){
		// Every row is grouped by its full key; a map already cached under that key is extended
		// rather than replaced, so repeated loads merge into existing entries.
		List<LanririxConfig> configs = this.findAll();
		Map<String, LanririxConfig> configMap = null;
		for (LanririxConfig config : configs){
			String key = config.getEcode() + "-" + config.getEtype() + "-" + config.getWebsiteId()
					+ "-" + config.getSystemId();
			Element element = this.configCache.get(key);
			if (element != null){
				configMap = (Map<String, LanririxConfig>)element.getValue();
			} else{
				configMap = new HashMap<String, LanririxConfig>();
			}
			// 按名称放入Map并保存到ehcache里面
			configMap.put(config.getName(), config);
			configCache.put(new Element(key, configMap));

			// 不含systemId的索引键，指向完整键
			String indexKey = config.getEcode() + "-" + config.getEtype() + "-"
					+ config.getWebsiteId();
			// Rewritten for each row, so each index key ends up pointing at the full key of the
			// last matching row in findAll's order.
			configCache.put(new Element(indexKey, key));
			LanririxSOP.debug(indexKey);
		}
		LanririxSOP.debug("配置实体缓存加载完毕！");
	}

	/***
	 * 配置域名
	 **/
	public String getDomain(Long websiteId){
		return this.getConfigValue("website", "url", "domain", websiteId);
	}

	// 保存域名
	public void saveDomain(String domain, Long websiteId){
		LanririxConfig config = new LanririxConfig();
		config.setDescription("示例软件域名配置参数");
		config.setEcode("website");
		config.setEtype("url");
		config.setName("domain");
		config.setValue(domain);
		config.setWebsiteId(websiteId);
		// The row gets no systemId and putCache is not called here, so loadAllConfigToCache would
		// key it as "website-url-{websiteId}-null".
		this.save(config);
	}

	// 获取参数配置列表
	@Override
	public List<LanririxConfig> findConfigsByGroup(String ecode, String egroup, Long websiteId,
			Long systemId){
		return this.getConfigDao().findConfigsByGroup(ecode, egroup, websiteId, systemId);
	}

	// 查找配置列表
	@Override
	public List<LanririxConfig> findConfigs(String etype, String name){
		return this.getConfigDao().findConfigs(etype, name);
	}

	// 按分组保存或更新参数配置值
	@Override
	public void saveOrUpdateAsGroup(String code, String egroup, Long websiteId, Long systemId,
			Map<String, Object> params){
		if (params != null && params.size() > 0){
			// 遍历Map
			String value = null;
			for (Map.Entry<String, Object> param : params.entrySet()){
				String name = param.getKey();
				Object paramValues = param.getValue();
				// Unlike saveOrUpdate, a value here may be a String[], whose first element is
				// used, or a plain String, which the catch branch takes. The "$type" entry, when
				// present, is iterated like any other parameter.
				try{
					String[] values = (String[])paramValues;
					value = values[0];
				} catch (Exception e){
					value = (String)paramValues;
				}
				// 根据对象不存在则保存,存在则更新
				LanririxConfig config = this.getConfigDao().getConfig(code, name, null, websiteId,
						systemId);
				// The null type passed to getConfig means an existing row matches by code, name,
				// website and system, whatever its etype.
				if (config == null){
					config = new LanririxConfig();
					config.setWebsiteId(websiteId);
					config.setSystemId(systemId);
					config.setName(name);
					// A "$type" parameter sets etype, otherwise the group name serves as the type;
					// updateCache below picks its key segment the same way, so the cache key
					// matches the saved rows.
					Object obj = params.get("$type");
					if (obj != null){
						config.setEtype((String)obj);
					} else{
						config.setEtype(egroup);
					}
					config.setValue(value);
					config.setEcode(code);
					config.setEgroup(egroup);
					config.setDescription("示例软件配置参数");
					this.getConfigDao().save(config);
					this.putCache(config);
				} else{
					config.setValue(value);
					this.getConfigDao().updateDefault(config);
				}
			}
			// 更新缓存(缓存键用参数类型)
			this.updateCache(code, params.get("$type") != null ? (String)params.get("$type") : egroup, websiteId, systemId, params);
		}
	}

	// 获取配置
	@Override
	public String findConfigValue(String ecode, String etype, String name, Long websiteId,
			Long systemId){
		// Reads from the cache only and returns null, not the DAO's empty string, when no entry
		// exists.
		LanririxConfig config = this.getConfig(ecode, etype, name, websiteId, systemId);
		if (config != null){
			return config.getValue();
		}
		return null;
	}
}
