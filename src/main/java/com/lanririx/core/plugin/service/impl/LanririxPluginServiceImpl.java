/*
 * Plugin service that keeps an Ehcache of plugin codes to answer install checks. isPluginInstall
 * fills the cache from every plugin that findAll returns, mapping code to id. save and
 * updateDefault clear the whole cache before delegating, so the next check rebuilds it from the
 * database.
 */
package com.lanririx.core.plugin.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.plugin.dao.LanririxPluginDao;
import com.lanririx.core.plugin.entity.LanririxPlugin;
import com.lanririx.core.plugin.service.LanririxPluginService;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>function:</b> * 插件服务实现类
 */
@Service
@Transactional
public class LanririxPluginServiceImpl extends LanririxBaseCoreServiceImpl<LanririxPlugin, Long> implements LanririxPluginService{

	/**
	 * Cache bean chosen by qualifier; its keys are plugin codes and its values are plugin ids.
	 */
	@Autowired
	@Qualifier("lanririx.core.plugin")
	private Cache pluginCache;
	
	@Autowired
	public void setPluginDao(LanririxPluginDao pluginDao) {
		super.setBaseDao(pluginDao);
	}
	
	/**
	 * dao
	 * @return
	 */
	public LanririxPluginDao getPluginDao() {
		return (LanririxPluginDao)super.getBaseDao();
	}
	
	/** 保存、修改后清空插件缓存，模板按插件的新code显示 */
	@Override
	public LanririxPlugin save(LanririxPlugin entity) {
		// Cleared before saving, so a changed code is never answered from stale entries.
		pluginCache.removeAll();
		return super.save(entity);
	}

	@Override
	public LanririxPlugin updateDefault(LanririxPlugin entity) {
		pluginCache.removeAll();
		return super.updateDefault(entity);
	}

	/**
	 * <b>function:</b> 通过插件的code获取插件
	 * @param code
	 * @return
	 * @see LanririxPluginServiceImpl#getPluginByCode( java.lang.String)
	 */
	@Override
	public LanririxPlugin getPluginByCode(String code) {
		return getPluginDao().getPluginByCode(code);
	}

	/**
	 * <b>function:</b> 通过插件code检查插件是否已安装
	 * @param code
	 * @return
	 * @see com.lanririx.core.plugin.service.LanririxPluginService#isPluginInstall( java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Boolean isPluginInstall(String code) {
		//二级缓存判断插件
		Element element = pluginCache.get(code);
        //判断是否为空
        if (element != null) {
        	// Any cached entry counts as installed; the cached id is not checked.
        	return true;
        }
        // On a miss, every plugin is reloaded into the cache. For example, with an empty cache and
        // plugins A and B, asking for C loads A and B and then returns false, and each later miss
        // for C reloads them again.
        List<LanririxPlugin> list = findAll();
        for (LanririxPlugin plugin : list) {
            Element cacheElement = new Element(plugin.getCode(), plugin.getId());
            pluginCache.put( cacheElement);
        }
        return pluginCache.get(code) != null;
	}

}
