/*
 * Implements the menu-tree queries as HQL run through the base DAO's find, and every result is
 * ordered by sort ascending.
 */
package com.lanririx.ums.menu.dao.impl;

import com.lanririx.ums.base.LanririxBaseUmsDaoImpl;
import com.lanririx.ums.menu.dao.LanririxMemberMenuDao;
import com.lanririx.ums.menu.entity.LanririxMemberMenu;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxMemberMenuDaoImpl extends LanririxBaseUmsDaoImpl<LanririxMemberMenu, Long> implements LanririxMemberMenuDao{

	@Override
	public List<LanririxMemberMenu> findSonByCode(String code) {
		// Matches on the parent's code, so children of every parent sharing that code are returned
		// together.
		String hql = "from LanririxMemberMenu menu where menu.parent.code = ? order by sort asc";
		return this.find(hql, code);
	}

	@Override
	public List<LanririxMemberMenu> getRootMenus() {
		// Root menus are those with no parent.
		String hql = "from LanririxMemberMenu menu where menu.parent.id is null order by sort asc";
		return this.find(hql);
	}

	@Override
	public List<LanririxMemberMenu> getSonMenus(Long id, Long websiteId, Long systemId) {
		// The values are appended straight into the HQL text. For example, id 5, website 1 and
		// system 2 give "parent.id = 5 and menu.websiteId = 1 and (menu.systemId = 2 or
		// menu.system.code = 'LanririxCore')". This returns that system's children plus those of
		// the LanririxCore system.
		StringBuilder hql = new StringBuilder();
		// 拥有权限体系 + LanririxCore公共权限体系
		hql.append("from LanririxMemberMenu menu where menu.parent.id = ")
		.append(id)
		.append(" and menu.websiteId = ")
		.append(websiteId)
		.append(" and (menu.systemId = ")
		.append(systemId)
		.append(" or menu.system.code = 'LanririxCore') order by menu.sort asc");
		return this.find(hql.toString());
	}
}
