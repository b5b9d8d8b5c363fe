package com.lanririx.core.plugin.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.plugin.entity.LanririxPluginType;

/**
 * <b>function:</b>* 插件类型数据接口类
 */
public interface LanririxPluginTypeDao extends LanririxBaseCoreDao<LanririxPluginType, Long>{
	
}
