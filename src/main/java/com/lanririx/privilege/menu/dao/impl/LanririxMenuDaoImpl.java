package com.lanririx.privilege.menu.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.privilege.menu.dao.LanririxMenuDao;
import com.lanririx.privilege.menu.entity.LanririxMenu;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Title: LanririxMenuDaoImpl.java
 * </p>
 * 
 * <p>
 * Description: 
 * 菜单数据访问实现
 * </p>
 *
 */
@Repository
public class LanririxMenuDaoImpl extends LanririxBaseCoreDaoImpl<LanririxMenu,Long> implements LanririxMenuDao {

	/** 
	 * 获取所有子菜单
	 * 父菜单ID：id
	 * 用户ID：userId
	 * 菜单子系统类型：systemId
	 *  方法注释：getMenus
	 * @see com.lanririx.privilege.menu.dao.LanririxMenuDao#getMenus(java.lang.String,java.lang.Long,java.lang.Long,java.lang.Long,java.lang.Long)
	 * @param locale
	 * @param id
	 * @param userId
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	@Override
	public List<LanririxMenu> getMenus(String locale, Long id, Long userId, Long websiteId, Long systemId) {
		LanririxSOP.debug(id);
		// A null id selects root menus with "is null", and any other id selects that parent's
		// children. Menus with systemId 1 are listed in every system alongside the requested one.
		// For example, id=5, userId=1, websiteId=2, systemId=3 gives "menu.parent.id = 5 and
		// menu.user.id = 1 and menu.websiteId = 2 and (menu.systemId = 3 or menu.systemId = 1)".
		String hql="from LanririxMenu menu where menu.parent.id "+(id == null ? "is null" : "= "+id)+" and menu.user.id = "+userId+" and menu.websiteId = "+websiteId+" and (menu.systemId = "+systemId+" or menu.systemId = 1) order by menu.sort asc";
		LanririxSOP.debug(hql);
		return this.find(hql);
	}

	/** 
	 * 获取所有一级菜单
	 * 用户ID：userId
	 * 站点ID：websiteId
	 * 菜单子系统类型：systemId
	 * @see com.lanririx.privilege.menu.dao.LanririxMenuDao#getRootMenusByUserId(java.lang.String,java.lang.Long,java.lang.Long,java.lang.Long)
	 * @param locale
	 * @param userId
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	@Override
	public List<LanririxMenu> getRootMenusByUserId(String locale, Long userId, Long websiteId, Long systemId) {
		// Same filter as the five-argument getMenus, fixed to root menus, and it also includes the
		// shared systemId 1 entries.
		String hql="from LanririxMenu menu where menu.parent is null and menu.user.id = "+userId+" and menu.websiteId = "+websiteId+" and (menu.systemId = "+systemId+" or menu.systemId = 1) order by menu.sort asc";
		LanririxSOP.debug(hql);
		return this.find(hql);
	}
	
	/** 
	 * 获取所有一级菜单
	 * 用户ID：userId
	 * 站点ID：websiteId
	 * 菜单子系统类型：systemId
	 * @see com.lanririx.privilege.menu.dao.LanririxMenuDao#getRootMenusByUserId(java.lang.Long,java.lang.Long,java.lang.Long)
	 * @param userId
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	@Override
	public List<LanririxMenu> getRootMenusByUserId(Long userId, Long websiteId, Long systemId) {
		// Unlike the locale overload, systemId must match exactly, so systemId 1 menus are not
		// added here.
		String hql="from LanririxMenu menu where menu.parent is null and menu.user.id = "+userId+" and menu.websiteId = "+websiteId+" and menu.systemId = "+systemId+" order by menu.sort asc";
		return this.find(hql);
	}

	/**
	 * 根据菜单名称，判重
	 * 
	 * 菜单名称：menuName
	 * 网站站点ID：websiteId
	 * 菜单子系统类型systemId
	 * @see com.lanririx.privilege.menu.dao.LanririxMenuDao#checkName(java.lang.String,java.lang.Long,java.lang.Long)
	 * @param menuName
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
    @Override
    public LanririxMenu checkName(String menuName,Long websiteId,Long systemId) {
		// Every restriction is an exact match, so a name is only a duplicate within the same site
		// and system.
		DetachedCriteria detachedCriteria=getCurrentDetachedCriteria(); 
		detachedCriteria.add(Restrictions.eq("name", menuName));
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		detachedCriteria.add(Restrictions.eq("systemId", systemId));
		// Returns null when nothing matches. Hibernate throws if more than one row matches.
		return (LanririxMenu) detachedCriteria.getExecutableCriteria(getSession()).uniqueResult();
    }

	/** 
	 * 获取所有系统之间的顶级菜单
	 * 
	 * @see com.lanririx.privilege.menu.dao.LanririxMenuDao#getRootMenus(java.lang.String,java.lang.Long)
	 * @param locale
	 * @param systemId
	 * @return
	 */
	@Override
	public List<LanririxMenu> getRootMenus(String locale, Long systemId) {
		// No user or site filter, so root menus of every user and site in this system (plus
		// systemId 1) are returned.
		String hql="from LanririxMenu menu where menu.parent is null and (menu.systemId = "+systemId+" or menu.systemId = 1) order by menu.sort asc";
		return this.find(hql);
	}

	/** 
	 * 获取所有子菜单
	 *   
	 * @see com.lanririx.privilege.menu.dao.LanririxMenuDao#getMenus(java.lang.String,java.lang.Long,java.lang.Long)
	 * @param locale
	 * @param id
	 * @param systemId
	 * @return
	 */
	@Override
	public List<LanririxMenu> getMenus(String locale, Long id, Long systemId) {
		LanririxSOP.debug(id);
		// There is no is-null branch here, so this cannot list root menus. Use getRootMenus for
		// those.
		String hql="from LanririxMenu menu where menu.parent.id = "+id+" and (menu.systemId = "+systemId+" or menu.systemId = 1) order by menu.sort asc";
		LanririxSOP.debug(hql);
		return this.find(hql);
	}


}
