/*
 * Generic DAO contract for the file module; it declares nothing beyond the base DAO.
 */
package com.lanririx.file.base;

import com.lanririx.framework.hibernate3.LanririxBaseDao;

import java.io.Serializable;

public interface LanririxBaseFileDao<T, PK extends Serializable> extends LanririxBaseDao<T, PK> {

}
