/*
 * A transactional Spring service named lanririxRoleService that runs role operations through the
 * inherited base service.
 */
package com.lanririx.privilege.role.service.impl;

import com.lanririx.privilege.base.LanririxBasePrivilegeServiceImpl;
import com.lanririx.privilege.role.dao.LanririxRoleDao;
import com.lanririx.privilege.role.entity.LanririxRole;
import com.lanririx.privilege.role.service.LanririxRoleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("lanririxRoleService")
@Transactional
public class LanririxRoleServiceImpl extends LanririxBasePrivilegeServiceImpl<LanririxRole, Long> implements LanririxRoleService {
	
	/**
	 * Hands the injected role DAO to the base class. The inherited operations and getRoleDao's
	 * cast both depend on this setter having run.
	 */
	@Autowired
	public void setRoleDao(LanririxRoleDao roleDao){
		super.setBaseDao(roleDao);
	}
	
	public LanririxRoleDao getRoleDao(){
		return (LanririxRoleDao) super.getBaseDao();
	}

}
