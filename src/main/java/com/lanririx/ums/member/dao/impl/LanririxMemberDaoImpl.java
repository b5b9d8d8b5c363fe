/*
 * Hibernate-backed member queries, each filtered by website id and system id. Single-result
 * lookups run positional HQL through the base class's findUnique. List lookups use either find
 * with HQL or a DetachedCriteria taken from the base class with equality restrictions added. The
 * count is taken the same criteria way.
 */
package com.lanririx.ums.member.dao.impl;

import com.lanririx.ums.base.LanririxBaseUmsDaoImpl;
import com.lanririx.ums.member.dao.LanririxMemberDao;
import com.lanririx.ums.member.entity.LanririxMember;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class LanririxMemberDaoImpl extends
		LanririxBaseUmsDaoImpl<LanririxMember, Long> implements LanririxMemberDao {

	public LanririxMember getMemberByUsername(String username, Long websiteId,
			Long systemId) {
		// Arguments are bound to the ? placeholders in the order passed, so username, websiteId,
		// systemId must match the order of the conditions.
		String hql = "from LanririxMember lanririxMember where lanririxMember.username=? and lanririxMember.websiteId=? and lanririxMember.systemId = ? ";
		return findUnique(hql, username, websiteId, systemId);
	}

	public LanririxMember getMemberByEmail(String email, Long websiteId,
			Long systemId) {
		String hql = "from LanririxMember lanririxMember where lanririxMember.email=? and lanririxMember.websiteId=? and lanririxMember.systemId = ? ";
		return findUnique(hql, email, websiteId, systemId);
	}

	public LanririxMember getByUserId(Long uid, Long websiteId,Long systemId) {
		// Matches on the id of the associated user rather than the member's own id.
		String hql = "from LanririxMember lanririxMember where lanririxMember.user.id=? and  lanririxMember.websiteId=? and  lanririxMember.systemId=?";
		return findUnique(hql, uid, websiteId, systemId);
	}

	public List<LanririxMember> getByGroupId(Long groupId,Long websiteId, Long systemId) {
		String hql = "from LanririxMember lanririxMember where lanririxMember.memberGroup.id=? and  lanririxMember.websiteId=? and  lanririxMember.systemId=?";
		return find(hql, groupId,websiteId,systemId);
	}

	public LanririxMember getMember(String username, String password,Long websiteId,Long systemId) {
		// The password is compared exactly as given, so callers must pass the form that is stored.
		String hql = "from LanririxMember lanririxMember where lanririxMember.username=? and lanririxMember.password=? and lanririxMember.websiteId = ? and lanririxMember.systemId=?";
		return findUnique(hql, username, password,websiteId,systemId);
	}

	public Integer getTotalMembers(Long websiteId, Long systemId) {
		// Starts from the base class's criteria for this entity and counts only rows matching both
		// website and system.
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		detachedCriteria.add(Restrictions.eq("systemId", systemId));
		return countUseQBDC(detachedCriteria);
	}

	public List<LanririxMember> getMembers(Long groupId, Long websiteId,
			Long systemId) {
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		// Same filter as getByGroupId, expressed as criteria on the group association's id instead
		// of HQL.
		detachedCriteria.add(Restrictions.eq("memberGroup.id", groupId));
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		detachedCriteria.add(Restrictions.eq("systemId", systemId));
		return findByDetachedCriteria(detachedCriteria);
	}

}
