package com.lanririx.core.plugin.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.plugin.entity.LanririxPluginType;

/**
 * <b>function:</b>* 插件类型服务接口类
 */
public interface LanririxPluginTypeService extends LanririxBaseCoreService<LanririxPluginType, Long>{

	
}
