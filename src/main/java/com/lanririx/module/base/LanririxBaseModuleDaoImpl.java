/*
 * Module-layer DAO implementation base reusing the framework Hibernate DAO without changes.
 */
package com.lanririx.module.base;

import com.lanririx.framework.hibernate3.impl.LanririxBaseDaoImpl;

import java.io.Serializable;

public class LanririxBaseModuleDaoImpl<T, PK extends Serializable> extends LanririxBaseDaoImpl<T, PK> {

}
