/*
 * Implements the extension point lookup as one HQL query run through the inherited base DAO
 * helper.
 */
package com.lanririx.core.extension.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.extension.dao.LanririxExtensionPointDao;
import com.lanririx.core.extension.entity.LanririxExtensionPoint;

import org.springframework.stereotype.Repository;

/**
 * @Title: LanririxExtensionPointDaoImpl.java
 * @Package com.lanririx.core.extension.dao.impl
 * @Description: 扩展点dao实现类
 */
@Repository
public class LanririxExtensionPointDaoImpl extends
		LanririxBaseCoreDaoImpl<LanririxExtensionPoint, Long> implements
		LanririxExtensionPointDao {

	public LanririxExtensionPoint getExtensionPoint(String event, String method,
			String location) {
		// The positional placeholders bind in order: event to type, method to name and location to
		// value.
		String hql = "from LanririxExtensionPoint extensionPoint"
				+ " where extensionPoint.type = ?" + " and extensionPoint.name = ?"
				+ " and extensionPoint.value = ?";
		// The arguments are passed in placeholder order, so swapping event and method would match
		// the wrong columns.
		return findUnique(hql, event, method, location);
	}

}
