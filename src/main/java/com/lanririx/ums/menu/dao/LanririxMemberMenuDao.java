/*
 * Adds three menu-tree lookups to the base DAO: children by parent code, parentless roots, and
 * children filtered by website and system.
 */
package com.lanririx.ums.menu.dao;

import com.lanririx.ums.base.LanririxBaseUmsDao;
import com.lanririx.ums.menu.entity.LanririxMemberMenu;

import java.util.List;

public interface LanririxMemberMenuDao extends LanririxBaseUmsDao<LanririxMemberMenu, Long>{
	List<LanririxMemberMenu> findSonByCode(String code);
	List<LanririxMemberMenu> getRootMenus();
	List<LanririxMemberMenu> getSonMenus(Long id, Long websiteId, Long systemId);
}
