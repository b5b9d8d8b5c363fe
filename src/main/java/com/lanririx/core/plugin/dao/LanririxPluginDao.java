package com.lanririx.core.plugin.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.plugin.entity.LanririxPlugin;

/**
 * <b>function:</b> * 插件数据接口类
 */
public interface LanririxPluginDao extends LanririxBaseCoreDao<LanririxPlugin, Long>{

	/**
	 * <blockquote>
	 * <pre>
	 *     查询插件信息
	 * </pre>
	 * </blockquote>
	 *
	 * @param code
	 * @return
	 */
	public LanririxPlugin getPluginByCode(String code);
	
}
