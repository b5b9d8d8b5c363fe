/*
 * Fetches one plugin by code with an HQL query that also requires the disabled column to equal 1.
 */
package com.lanririx.core.plugin.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.plugin.dao.LanririxPluginDao;
import com.lanririx.core.plugin.entity.LanririxPlugin;

import org.springframework.stereotype.Repository;

/**
 * <b>function:</b> * 插件数据接口实现类
 */
@Repository
public class LanririxPluginDaoImpl extends LanririxBaseCoreDaoImpl<LanririxPlugin, Long> implements LanririxPluginDao{

	/**
	 * <blockquote>
	 * <pre>
	 *     根据code查询对应的插件且验证是否是停用状态
	 * </pre>
	 * </blockquote>
	 *
	 * @param code
	 * @return
	 */
	@Override
	public LanririxPlugin getPluginByCode(String code) {
		// A row matches only when it has the given code and disabled equal to 1; findUnique binds
		// code to the single positional parameter.
		String hql = "from LanririxPlugin plugin where plugin.code = ? and plugin.disabled = 1";
		return findUnique(hql, code);
	}

}
