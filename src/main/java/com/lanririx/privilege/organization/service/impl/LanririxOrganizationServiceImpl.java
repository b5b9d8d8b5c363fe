/*
 * Transactional organization service that keeps its DAO in the base class. The autowired setter
 * stores the DAO there, the getter casts it back, and each method here delegates either to that
 * DAO or to the base implementation.
 */
package com.lanririx.privilege.organization.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.privilege.organization.dao.LanririxOrganizationDao;
import com.lanririx.privilege.organization.entity.LanririxOrganization;
import com.lanririx.privilege.organization.service.LanririxOrganizationService;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxOrganizationServiceImpl extends
		LanririxBaseCoreServiceImpl<LanririxOrganization, Long> implements
		LanririxOrganizationService {
	@Autowired
	public void setOrganizationDao(LanririxOrganizationDao organizationDao) {
		// The base service methods such as save, findById and deleteById run against whatever DAO
		// is stored here.
		super.setBaseDao(organizationDao);
	}
	
	public LanririxOrganizationDao getOrganizationDao(){
		// The cast succeeds as long as the stored base DAO came in through setOrganizationDao.
		return (LanririxOrganizationDao)super.getBaseDao();
	}
	
	public LanririxOrganization getOrganization(Long id){
		return getOrganizationDao().load(id);
	}

	public LanririxOrganization getOrganizationByDomain(String domain) {
		return null;
	}

	public LanririxOrganization getOrganizationInDomains(String domain) {
		return null;
	}

	public void batchAdd(Long parentId, Integer type, String filePath,
			String text) throws SecurityException, NoSuchMethodException,
			InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
	}
	
	@Override
	public LanririxOrganization save(LanririxOrganization instance) {
		super.save(instance);
		// Returns the same instance that was passed in, after the base save has run on it.
		return instance;
	}
	
	@Override
	public LanririxOrganization findById(Long id) {
		return super.findById(id);
	}

	@Override
	public LanririxOrganization deleteById(Long id) {
		return super.deleteById(id);
	}

	@Override
	public List<LanririxOrganization> getOrganizations(Long id) {
		// A null id yields the root organizations, because the DAO query then matches a null
		// parent.
		return getOrganizationDao().getOrganizations(id);
	}
}
