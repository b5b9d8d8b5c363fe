/*
 * Declares the lookup of a single access record by code, name, type, website ID and system ID.
 */
package com.lanririx.core.access.dao;

import com.lanririx.core.access.entity.LanririxAccess;
import com.lanririx.core.base.LanririxBaseCoreDao;

/**
 * @Description: 存取值DAO接口
 */
public interface LanririxAccessDao extends LanririxBaseCoreDao<LanririxAccess,Long> {
	public LanririxAccess getAccess(String code, String name, String type,Long websiteId, Long systemId);
}
