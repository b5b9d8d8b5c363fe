/*
 * Core DAO interface that adds nothing to the framework base DAO contract.
 */
package com.lanririx.core.base;

import com.lanririx.framework.hibernate3.LanririxBaseDao;

import java.io.Serializable;

public interface LanririxBaseCoreDao<T, PK extends Serializable> extends LanririxBaseDao<T, PK> {

	
}
