package com.lanririx.core.config.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.config.entity.LanririxConfig;

import java.util.List;
import java.util.Map;

/**
 * 配置参数Dao接口
 */
public interface LanririxConfigDao extends LanririxBaseCoreDao<LanririxConfig, Long> {

	/***
	 * 获取配置实体
	 */
	public LanririxConfig getConfig(String code, String name, String type, Long websiteId, Long systemId);

	/**
	 * 获取配置列表
	 **/
	public List<LanririxConfig> findConfigs(String code, String type, Long websiteId, Long systemId);

	/**
	 * 获取配置值
	 **/
	public String getConfigValue(String code, String name, String type, Long websiteId, Long systemId);

	/**
	 * 查找参数
	 **/
	public Map<String, String> findParams(String code, String type, Long websiteId, Long systemId);

	/**
	 * 查找配置
	 **/
	public List<LanririxConfig> findConfigs(String etype, String name);

	/**
	 * 获取配置值
	 */
	public String getConfigValue(String code, String name, String type, Long websiteId);

	/**
	 * 查找配置列表
	 **/
	public List<LanririxConfig> findConfigsByGroup(String code, String egroup, Long websiteId, Long systemId);
}
