/*
 * Organization data access: the base DAO operations plus a lookup of the organizations under one
 * parent id.
 */
package com.lanririx.privilege.organization.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.privilege.organization.entity.LanririxOrganization;

import java.util.List;

public interface LanririxOrganizationDao extends LanririxBaseCoreDao<LanririxOrganization, Long> {

	List<LanririxOrganization> getOrganizations(Long parentId);
	
}
