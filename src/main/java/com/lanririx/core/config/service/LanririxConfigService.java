package com.lanririx.core.config.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.config.entity.LanririxConfig;

import java.util.List;
import java.util.Map;

/**
 * 配置参数业务Service接口
 */
public interface LanririxConfigService extends LanririxBaseCoreService<LanririxConfig, Long> {

	/**
	 * 获取实体
	 **/
	public LanririxConfig getConfig(String code, String type, String name, Long websiteId,
			Long systemId);

	/**
	 * 获取配置列表
	 **/
	public List<LanririxConfig> findConfigs(String code, String type, Long websiteId, Long systemId);

	/**
	 * 获取配置参数
	 */
	public Map<String, String> findParams(String code, String type, Long websiteId, Long systemId);

	/**
	 * "缓存中"获取配置列表
	 **/
	public List<LanririxConfig> findConfigsFromCache(String code, String type, Long websiteId,
			Long systemId);

	/**
	 * "缓存中"获取配置参数
	 */
	public Map<String, String> findParamsFromCache(String code, String type, Long websiteId,
			Long systemId);

	/**
	 * 保存或修改配置参数
	 **/
	public void saveOrUpdate(String code, String type, Long websiteId, Long systemId,
			Map<String, Object> params);

	/**
	 * 获取参数配置值
	 */
	public String getConfigValue(String code, String type, String name, Long websiteId, Long systemId);

	/**
	 * 获取参数配置值
	 **/
	public String getConfigValue(String code, String type, String name, Long websiteId);

	/**
	 * 加载缓存配置
	 */
	public void loadAllConfigToCache();

	/**
	 * 查找配置列表
	 **/
	public List<LanririxConfig> findConfigsByGroup(String ecode, String egroup, Long websiteId, Long systemId);

	/**
	 * 查找配置
	 **/
	public List<LanririxConfig> findConfigs(String etype, String name);

	/**
	 * 按分组保存或修改配置参数
	 **/
	public void saveOrUpdateAsGroup(String code, String egroup, Long websiteId, Long systemId,
			Map<String, Object> params);
	
	/**
	 * 获取配置
	 **/
	public String findConfigValue(String ecode, String etype, String name, Long websiteId, Long systemId);

}
