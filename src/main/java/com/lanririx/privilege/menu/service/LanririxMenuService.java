package com.lanririx.privilege.menu.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.privilege.menu.entity.LanririxMenu;

import java.util.List;

/**
 * <p>
 * Title: LanririxMenuService.java
 * </p>
 * 
 * <p>
 * Description: 菜单服务接口
 * </p>
 *
 */
public interface LanririxMenuService extends LanririxBaseCoreService<LanririxMenu, Long>{

	/**
	 * @param locale
	 * @param id
	 * @param userId
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	List<LanririxMenu> getMenus(String locale, Long id, Long userId, Long siteId, Long systemId);

	/**
	 * @param locale
	 * @param userId
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	List<LanririxMenu> getRootMenusByUserId(String locale, Long userId, Long siteId, Long systemId);

	/**
	 * @param userId
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	List<LanririxMenu> getRootMenusByUserId(Long userId, Long siteId, Long systemId);

	/**
	 * @param name
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	LanririxMenu checkName(String name, Long siteId, Long systemId);

	/**
	 * @param locale
	 * @param systemId
	 * @return
	 */
	List<LanririxMenu> getRootMenus(String locale, Long systemId);

	/**
	 * @param locale
	 * @param parentId
	 * @param systemId
	 * @return
	 */
	List<LanririxMenu> getMenus(String locale, Long parentId, Long systemId);

}
