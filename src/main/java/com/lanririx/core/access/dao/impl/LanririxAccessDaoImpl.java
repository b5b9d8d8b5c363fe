/*
 * Hibernate criteria query that fetches one access record matching code, name, type and website.
 * When both exist, it prefers the caller's system over system 1.
 */
package com.lanririx.core.access.dao.impl;

import com.lanririx.core.access.dao.LanririxAccessDao;
import com.lanririx.core.access.entity.LanririxAccess;
import com.lanririx.core.base.LanririxBaseCoreDaoImpl;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

	/**
	 * @Description: 存取值实现类
	 */
	@Repository
	public class LanririxAccessDaoImpl extends LanririxBaseCoreDaoImpl<LanririxAccess,Long> implements LanririxAccessDao {
	public LanririxAccess getAccess(String code, String name, String type,Long websiteId, Long systemId) {
		DetachedCriteria crit = getCurrentDetachedCriteria();
		crit.add(Restrictions.eq("name", name));
		crit.add(Restrictions.eq("code", code));
		crit.add(Restrictions.eq("type", type));
		crit.add(Restrictions.eq("websiteId", websiteId));
		// With systemId 5, rows for system 5 and for system 1 can both match, and the descending
		// order puts the system 5 row first.
		crit.add(Restrictions.or(Restrictions.eq("systemId", systemId),Restrictions.eq("systemId", 1L)));
		//系统自己的记录优先于系统1的默认记录
		crit.addOrder(Order.desc("systemId"));
		// setMaxResults(1) keeps uniqueResult from failing when a system row and a system 1 row
		// both match. A lookup with no match returns null.
		return (LanririxAccess)crit.getExecutableCriteria(getSession()).setMaxResults(1).uniqueResult();
	}
}
