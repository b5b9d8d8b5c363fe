/*
 * Declares data access for extension points. It adds one lookup to the base DAO that finds a
 * single point by its event, method and location strings.
 */
package com.lanririx.core.extension.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.extension.entity.LanririxExtensionPoint;

/**
 * @Title: LanririxExtensionPointDao.java
 * @Package com.lanririx.core.extension.dao
 * @Description: 扩展点dao接口
 */
public interface LanririxExtensionPointDao extends
		LanririxBaseCoreDao<LanririxExtensionPoint, Long> {

	public LanririxExtensionPoint getExtensionPoint(String event, String method,
			String location);
}
