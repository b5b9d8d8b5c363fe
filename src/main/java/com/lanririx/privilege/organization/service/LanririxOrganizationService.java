/*
 * Service contract for organizations: the base service operations plus listing the children of a
 * parent, or the roots when the id is null.
 */
package com.lanririx.privilege.organization.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.privilege.organization.entity.LanririxOrganization;

import java.util.List;

public interface LanririxOrganizationService extends LanririxBaseCoreService<LanririxOrganization, Long>{

	public List<LanririxOrganization> getOrganizations(Long id);
	
}
