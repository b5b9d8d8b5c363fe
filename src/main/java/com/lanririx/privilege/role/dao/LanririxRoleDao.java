/*
 * Data-access contract for LanririxRole entities keyed by Long, adding no operations.
 */
package com.lanririx.privilege.role.dao;

import com.lanririx.privilege.base.LanririxBasePrivilegeDao;
import com.lanririx.privilege.role.entity.LanririxRole;

public interface LanririxRoleDao extends LanririxBasePrivilegeDao<LanririxRole, Long> {

}
