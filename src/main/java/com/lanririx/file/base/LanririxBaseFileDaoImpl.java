/*
 * Generic DAO implementation base for the file module, taking all of its behaviour from the base
 * DAO implementation.
 */
package com.lanririx.file.base;

import com.lanririx.framework.hibernate3.impl.LanririxBaseDaoImpl;

import java.io.Serializable;

public class LanririxBaseFileDaoImpl<T, PK extends Serializable> extends LanririxBaseDaoImpl<T, PK> {

}
