/*
 * Declares the service-level menu-tree lookups, mirroring the DAO's three queries on top of the
 * base UMS service.
 */
package com.lanririx.ums.menu.service;

import com.lanririx.ums.base.LanririxBaseUmsService;
import com.lanririx.ums.menu.entity.LanririxMemberMenu;

import java.util.List;

public interface LanririxMemberMenuService extends LanririxBaseUmsService<LanririxMemberMenu, Long>{
	List<LanririxMemberMenu> findSonByCode(String code);
	List<LanririxMemberMenu> getRootMenus();
	List<LanririxMemberMenu> getSonMenus(Long id, Long websiteId, Long systemId);
}
