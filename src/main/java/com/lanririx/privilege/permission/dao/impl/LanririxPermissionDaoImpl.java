/*
 * Runs permission queries through the base DAO, using positional HQL via find for the lists and a
 * Hibernate criteria query for the name lookup. Every query filters on websiteId and systemId, and
 * the list queries order by sort ascending.
 */
package com.lanririx.privilege.permission.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.privilege.permission.dao.LanririxPermissionDao;
import com.lanririx.privilege.permission.entity.LanririxPermission;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class LanririxPermissionDaoImpl extends
		LanririxBaseCoreDaoImpl<LanririxPermission, Long> implements
		LanririxPermissionDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<LanririxPermission> getPermissions(Long userId, Long websiteId, Long systemId) {
		// A permission qualifies if it belongs to any role of the user or is assigned to the user
		// directly, and the in subqueries mean a permission reached both ways is still returned
		// only once.
		String hql = "select permission from LanririxPermission permission where (permission.id in (select permission1.id from LanririxUser user join user.roles role join role.permissions permission1 where user.id = ?) or permission.id in " +
				" (select permission2.id from LanririxUser user join user.permissions permission2 where user.id = ?)) and permission.websiteId = ? and permission.systemId = ? order by permission.sort asc";
		// userId fills the first two placeholders, one for each subquery, and then websiteId and
		// systemId follow in query order.
		return (List<LanririxPermission>) find(hql, userId, userId, websiteId, systemId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LanririxPermission> getPermissionRoots(Long websiteId, Long systemId) {
		String hql = "select permission from LanririxPermission permission where permission.parent.id is null and permission.websiteId = ? and permission.systemId = ? order by permission.sort asc";
		return (List<LanririxPermission>) find(hql, websiteId, systemId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LanririxPermission> getPermissionChildren(Long parentId, Long websiteId, Long systemId) {
		String hql = "select permission from LanririxPermission permission where permission.parent.id = ? and permission.websiteId = ? and permission.systemId = ? order by permission.sort asc";
		// Only the direct children of parentId are returned, not deeper descendants.
		return (List<LanririxPermission>) find(hql, parentId, websiteId, systemId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LanririxPermission> getPermissionsByType(String type, Long userId, Long websiteId, Long systemId) {
		String hql = "select permission from LanririxPermission permission where (permission.id in (select permission1.id from LanririxUser user join user.roles role join role.permissions permission1 where user.id = ?) or permission.id in " +
				" (select permission2.id from LanririxUser user join user.permissions permission2 where user.id = ?)) and permission.type = ? and permission.websiteId = ? and permission.systemId = ? order by permission.sort asc";
		// The argument order must match the placeholders: userId twice, then type, websiteId and
		// systemId.
		return (List<LanririxPermission>) find(hql, userId, userId, type, websiteId, systemId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LanririxPermission> getPermissionRootsByType(String type, Long websiteId, Long systemId) {
		String hql = "select permission from LanririxPermission permission where permission.parent.id is null and permission.type = ? and permission.websiteId = ? and permission.systemId = ? order by permission.sort asc";
		return (List<LanririxPermission>) find(hql, type, websiteId, systemId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LanririxPermission> getPermissionChildrenByType(String type, Long parentId, Long websiteId, Long systemId) {
		String hql = "select permission from LanririxPermission permission where permission.parent.id = ? and permission.type = ? and permission.websiteId = ? and permission.systemId = ? order by permission.sort asc";
		// Here parentId comes before type, as it does in the query text.
		return (List<LanririxPermission>) find(hql, parentId, type, websiteId, systemId);
	}

	@Override
	public LanririxPermission getLanririxPermissionByName(String name, Long websiteId, Long systemId) {
		// Each call adds equality restrictions for name, websiteId and systemId to the criteria
		// from getCurrentDetachedCriteria.
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		
		detachedCriteria.add(Restrictions.eq("name", name));
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		detachedCriteria.add(Restrictions.eq("systemId", systemId));
		Criteria executableCriteria = detachedCriteria
				.getExecutableCriteria(getSession());
		// uniqueResult returns null when nothing matches and throws if more than one row matches,
		// so a name must be unique within a website and system.
		return (LanririxPermission) executableCriteria
				.uniqueResult();
	}

}
