package com.lanririx.privilege.menu.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.privilege.menu.entity.LanririxMenu;

import java.util.List;

/**
 * <p>
 * Title: LanririxMenuDao.java
 * </p>
 * 
 * <p>
 * Description: 
 * 菜单数据访问接口
 * </p>
 *
 */
public interface LanririxMenuDao extends LanririxBaseCoreDao<LanririxMenu, Long> {

	/**
	 * @param locale
	 * @param id
	 * @param userId
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	public List<LanririxMenu> getMenus(String locale, Long id, Long userId, Long siteId, Long systemId);

	/**
	 * @param locale
	 * @param userId
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	public List<LanririxMenu> getRootMenusByUserId(String locale, Long userId, Long siteId, Long systemId);

	/**
	 * @param userId
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	public List<LanririxMenu> getRootMenusByUserId(Long userId, Long siteId, Long systemId);

	/**
	 * @param name
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	public LanririxMenu checkName(String name, Long siteId, Long systemId);

	/**
	 * @param locale
	 * @param systemId
	 * @return
	 */
	public List<LanririxMenu> getRootMenus(String locale, Long systemId);

	/**
	 * @param locale
	 * @param parentId
	 * @param systemId
	 * @return
	 */
	public List<LanririxMenu> getMenus(String locale, Long parentId, Long systemId);

	
}
