/*
 * Plugin type service with no operations of its own. It passes the plugin type DAO to the base
 * service through setBaseDao and reads it back through getPluginTypeDao, so every inherited
 * generic operation runs against that DAO.
 */
package com.lanririx.core.plugin.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.plugin.dao.LanririxPluginTypeDao;
import com.lanririx.core.plugin.entity.LanririxPluginType;
import com.lanririx.core.plugin.service.LanririxPluginTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>function:</b>* 插件类型服务实现类
 */
@Service
@Transactional
public class LanririxPluginTypeServiceImpl extends LanririxBaseCoreServiceImpl<LanririxPluginType, Long>
		implements LanririxPluginTypeService {

	@Autowired
	public void setPluginTypeDao(LanririxPluginTypeDao pluginTypeDao) {
		// The cast in getPluginTypeDao holds only because this setter stores a
		// LanririxPluginTypeDao in the base class.
		super.setBaseDao(pluginTypeDao);
	}

	public LanririxPluginTypeDao getPluginTypeDao() {
		return (LanririxPluginTypeDao) super.getBaseDao();
	}
}
