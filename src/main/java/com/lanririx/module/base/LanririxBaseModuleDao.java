/*
 * Module-layer DAO contract, generic over entity and serializable key, adding no methods.
 */
package com.lanririx.module.base;

import com.lanririx.framework.hibernate3.LanririxBaseDao;

import java.io.Serializable;

public interface LanririxBaseModuleDao<T, PK extends Serializable> extends LanririxBaseDao<T, PK> {

}
