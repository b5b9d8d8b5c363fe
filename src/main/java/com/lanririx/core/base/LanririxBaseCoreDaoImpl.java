/*
 * Generic core DAO implementation that inherits all behaviour from the framework base DAO.
 */
package com.lanririx.core.base;

import com.lanririx.framework.hibernate3.impl.LanririxBaseDaoImpl;

import java.io.Serializable;

public class LanririxBaseCoreDaoImpl<T, PK extends Serializable> extends LanririxBaseDaoImpl<T, PK> {

}
