/*
 * Loads the organizations under one parent through the base DAO's find, using an HQL string built
 * for each call.
 */
package com.lanririx.privilege.organization.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.privilege.organization.dao.LanririxOrganizationDao;
import com.lanririx.privilege.organization.entity.LanririxOrganization;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxOrganizationDaoImpl extends
		LanririxBaseCoreDaoImpl<LanririxOrganization, Long> implements
		LanririxOrganizationDao {

	@Override
	public List<LanririxOrganization> getOrganizations(Long id) {
		// a null id selects the root organizations
		String hql = "from LanririxOrganization organization where organization.parent.id " + (id == null ? "is null" : "= " + id) + " order by organization.sort asc";
		// The id is written into the query text rather than bound as a parameter, and siblings
		// come back ordered by sort ascending.
		return (List<LanririxOrganization>) find(hql);
	}

}
