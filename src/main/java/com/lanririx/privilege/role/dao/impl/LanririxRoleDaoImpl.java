/*
 * Spring repository for LanririxRole with Long ids. All of its behaviour is inherited, and it is
 * the bean that autowiring supplies for LanririxRoleDao.
 */
package com.lanririx.privilege.role.dao.impl;

import com.lanririx.privilege.base.LanririxBasePrivilegeDaoImpl;
import com.lanririx.privilege.role.dao.LanririxRoleDao;
import com.lanririx.privilege.role.entity.LanririxRole;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxRoleDaoImpl extends LanririxBasePrivilegeDaoImpl<LanririxRole, Long> implements LanririxRoleDao {

}
