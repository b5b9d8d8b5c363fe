package com.lanririx.core.plugin.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.plugin.dao.LanririxPluginTypeDao;
import com.lanririx.core.plugin.entity.LanririxPluginType;

import org.springframework.stereotype.Repository;

/**
 * <b>function:</b> * 插件类型数据接口实现类
 */
@Repository
public class LanririxPluginTypeDaoImpl extends LanririxBaseCoreDaoImpl<LanririxPluginType, Long> implements LanririxPluginTypeDao {

}
