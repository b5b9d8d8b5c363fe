/*
 * Transactional Spring service that passes the five lookup keys to the access DAO and then reduces
 * the found record to its value or map form. getAccessValue and getAccessValues both go through
 * getAccess, so they share the DAO's system-1 fallback, and both return null when nothing matches.
 */
package com.lanririx.core.access.service.impl;

import com.lanririx.core.access.dao.LanririxAccessDao;
import com.lanririx.core.access.entity.LanririxAccess;
import com.lanririx.core.access.service.LanririxAccessService;
import com.lanririx.core.base.LanririxBaseCoreServiceImpl;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 存取值服务接口实现类
 */
@Service
@Transactional
public class LanririxAccessServiceImpl extends LanririxBaseCoreServiceImpl<LanririxAccess, Long> implements LanririxAccessService {
	/**
	 * Spring injects the access DAO here, and it is stored as the base service's DAO.
	 * getAccessDao() casts that same object back.
	 */
	@Autowired
	public void setAccessDao(LanririxAccessDao accessDao) {
		super.setBaseDao(accessDao);
	}

	/**
	 * The cast holds only while the base DAO is the one set through setAccessDao().
	 */
	public LanririxAccessDao getAccessDao() {
		return (LanririxAccessDao) super.getBaseDao();
	}

	@Override
	public LanririxAccess getAccess(String code, String name, String type,Long websiteId, Long systemId) {
		return getAccessDao().getAccess(code, name, type,websiteId, systemId);
	}

	@Override
	public String getAccessValue(String code, String name, String type,Long websiteId, Long systemId) {
		// A null result means no record matched. A found record whose value is null also yields
		// null, so callers cannot tell the two cases apart.
		LanririxAccess access = getAccess(code, name, type,websiteId, systemId);
		if(access != null){
			return access.getValue();
		}else {
			return null;
		}
	}

	@Override
	public Map<String, String> getAccessValues(String code, String name, String type,Long websiteId, Long systemId) {
		// As with getAccessValue, null means no matching record was found.
		LanririxAccess access = getAccess(code, name, type,websiteId, systemId);
		if(access != null){
			return access.getLanririxMap();
		}else {
			return null;
		}
	}
}
