/*
 * Core service interface that adds a list lookup taking a query string and one value.
 */
package com.lanririx.core.base;

import com.lanririx.framework.service.LanririxBaseService;

import java.io.Serializable;
import java.util.List;

public interface LanririxBaseCoreService<T, PK extends Serializable> extends LanririxBaseService<T, PK> {
	public List<T> findList(String hql, String value);
}
