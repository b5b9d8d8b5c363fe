package com.lanririx.privilege.menu.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.privilege.menu.dao.LanririxMenuDao;
import com.lanririx.privilege.menu.entity.LanririxMenu;
import com.lanririx.privilege.menu.service.LanririxMenuService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Title: LanririxMenuServiceImpl.java
 * </p>
 * 
 * <p>
 * Description: 菜单服务接口实现
 * </p>
 *
 */
@Service
@Transactional
@LanririxExtensible(name="menu")
public class LanririxMenuServiceImpl extends LanririxBaseCoreServiceImpl<LanririxMenu,Long> implements LanririxMenuService {

	@Autowired
	public void setMenuDao(
			LanririxMenuDao menuDao) {
		super.setBaseDao(menuDao);
	}
	
	/**
	 * The cast holds because the base DAO is only set through setMenuDao.
	 */
	public LanririxMenuDao getMenuDao(){
		return (LanririxMenuDao) super.getBaseDao();
	}
	
	/** 
	 *  方法注释：getMenu
	 * @param id
	 * @return
	 */
	public LanririxMenu getMenu(Long id) {
		return getMenuDao().load(id);
	}

	/** 
	 *  方法注释：getMenuByDomain
	 * @param domain
	 * @return
	 */
	public LanririxMenu getMenuByDomain(String domain) {
		return null;
	}

	/** 
	 *  方法注释：getMenuInDomains
	 * @param domain
	 * @return
	 */
	public LanririxMenu getMenuInDomains(String domain) {
		return null;
	}
	
	/* 
	 * 获取所有子菜单
	 * 父菜单ID：id
	 * 用户ID：userId
	 * 菜单子系统类型：systemId
	 *  方法注释：getMenus
	 * @see com.lanririx.privilege.menu.service.LanririxMenuService#getMenus(java.lang.String, java.lang.Long, java.lang.Long, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<LanririxMenu> getMenus(String locale, Long id, Long userId, Long siteId, Long systemId) {
		return this.getMenuDao().getMenus(locale,id,userId,siteId,systemId);
	}
	
	/*
	 * 获取所有一级菜单
	 * 用户ID：userId
	 * 站点ID：siteId
	 * 菜单子系统类型：systemId
	 * (non-Javadoc)
	 * @see com.lanririx.privilege.menu.service.LanririxMenuService#getRootMenusByUserId(java.lang.String, java.lang.Long, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<LanririxMenu> getRootMenusByUserId(String locale, Long userId, Long siteId, Long systemId) {
		return this.getMenuDao().getRootMenusByUserId(locale, userId, siteId, systemId);
	}

	/*
	 * 获取所有一级菜单
	 * 用户ID：userId
	 * 站点ID：siteId
	 * 菜单子系统类型：systemId
	 * (non-Javadoc)
	 * @see com.lanririx.privilege.menu.service.LanririxMenuService#getRootMenusByUserId(java.lang.Long, java.lang.Long, java.lang.Long)
	 */
	@Override
	public List<LanririxMenu> getRootMenusByUserId(Long userId, Long siteId, Long systemId) {
		// This overload passes to the DAO query that matches systemId exactly. The locale overload
		// above also returns systemId 1 menus.
		return this.getMenuDao().getRootMenusByUserId(userId, siteId,systemId);
	}

	/** 
	 * 根据菜单名称，判重
	 * 
	 * 菜单名称：menuName
	 * 网站站点ID：siteId
	 * 菜单子系统类型systemId
	 * 方法注释：checkName
	 * @see com.lanririx.privilege.menu.service.LanririxMenuService#checkName(java.lang.String,java.lang.Long,java.lang.Long)
	 * @param menuName
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	@Override
	public LanririxMenu checkName(String menuName, Long siteId, Long systemId) {
		// Null means the name is free in this site and system. A non-null menu is the existing one
		// with that name.
		return this.getMenuDao().checkName(menuName,siteId,systemId);
	}

	/** 
	 * 获取所有系统之间的顶级菜单
	 * 
	 * @see com.lanririx.privilege.menu.service.LanririxMenuService#getRootMenus(java.lang.String,java.lang.Long)
	 * @param locale
	 * @param systemId
	 * @return
	 */
	@Override
	public List<LanririxMenu> getRootMenus(String locale, Long systemId) {
		return this.getMenuDao().getRootMenus(locale, systemId );
	}

	/** 
	 * 获取所有子菜单
	 *   
	 * @see com.lanririx.privilege.menu.service.LanririxMenuService#getMenus(java.lang.String,java.lang.Long,java.lang.Long)
	 * @param locale
	 * @param parentId
	 * @param systemId
	 * @return
	 */
	@Override
	public List<LanririxMenu> getMenus(String locale, Long parentId,Long systemId) {
		return getMenuDao().getMenus(locale, parentId, systemId);
	}

	

}
