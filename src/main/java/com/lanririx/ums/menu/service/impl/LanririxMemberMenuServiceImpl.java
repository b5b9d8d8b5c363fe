/*
 * Transactional menu service that keeps its DAO as the base DAO. The generic CRUD calls go to the
 * base class, and the three tree queries are passed through to the menu DAO with no extra logic.
 */
package com.lanririx.ums.menu.service.impl;

import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.ums.base.LanririxBaseUmsServiceImpl;
import com.lanririx.ums.menu.dao.LanririxMemberMenuDao;
import com.lanririx.ums.menu.entity.LanririxMemberMenu;
import com.lanririx.ums.menu.service.LanririxMemberMenuService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 网站权限菜单（本网站内的各个功能组成的树形菜单）Service 接口实现类
 */
@Service
@Transactional
@LanririxExtensible(name = "memberMenu")
public class LanririxMemberMenuServiceImpl extends LanririxBaseUmsServiceImpl<LanririxMemberMenu, Long>
									  implements LanririxMemberMenuService{

	/**
	 * The injected DAO becomes the base DAO, so it must be set before any call; the getter relies
	 * on this to cast it back.
	 */
	@Autowired
	public void setMemberMenuDao(LanririxMemberMenuDao menuDao) {
		super.setBaseDao(menuDao);
	}

	public LanririxMemberMenuDao getMemberMenuDao() {
		return (LanririxMemberMenuDao)super.getBaseDao();
	}
	
	@Override
	public LanririxMemberMenu save(LanririxMemberMenu menu) {
		// Returns the same instance that was passed in, whatever the base save returns.
		super.save(menu);
		return menu;
	}
	
	@Override
	public LanririxMemberMenu findById(Long id) {
		return super.findById(id);
	}
	
	@Override
	public LanririxMemberMenu deleteById(Long id) {
		return super.deleteById(id);
	}

	/**
	 * Each tree query is handed unchanged to the menu DAO, within this class's transaction.
	 */
	public List<LanririxMemberMenu> findSonByCode(String code){		
		return getMemberMenuDao().findSonByCode(code);
	}
	
	public List<LanririxMemberMenu> getRootMenus(){		
		return getMemberMenuDao().getRootMenus();
	}

	public List<LanririxMemberMenu> getSonMenus(Long id, Long websiteId, Long systemId){		
		return getMemberMenuDao().getSonMenus(id, websiteId, systemId);
	}
}
