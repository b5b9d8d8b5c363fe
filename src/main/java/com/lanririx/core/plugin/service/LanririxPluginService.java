package com.lanririx.core.plugin.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.plugin.entity.LanririxPlugin;

/**
 * <b>function:</b>* 插件服务接口类
 */
public interface LanririxPluginService extends LanririxBaseCoreService<LanririxPlugin, Long>{
	
	/**
	 * <blockquote>
	 * <pre>
	 *      根据code查询插件代码信息
	 * </pre>
	 * </blockquote>
	 *
	 * @param code
	 * @return
	 */
	public LanririxPlugin getPluginByCode(String code);
	
	/**
	 * <blockquote>
	 * <pre>
	 *     检查插件是否已安装
	 * </pre>
	 * </blockquote>
	 *
	 * @param code
	 * @return
	 */
	public Boolean isPluginInstall(String code);
	
}
