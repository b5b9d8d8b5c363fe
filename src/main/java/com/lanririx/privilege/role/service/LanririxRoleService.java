/*
 * Service contract for LanririxRole entities with Long ids, adding nothing to the base service.
 */
package com.lanririx.privilege.role.service;

import com.lanririx.privilege.base.LanririxBasePrivilegeService;
import com.lanririx.privilege.role.entity.LanririxRole;

public interface LanririxRoleService extends LanririxBasePrivilegeService<LanririxRole,Long> {

	
}
