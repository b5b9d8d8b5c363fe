/*
 * DAO implementation base for the page module; it inherits all behaviour from the core DAO
 * implementation.
 */
package com.lanririx.page.base;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;

import java.io.Serializable;

@SuppressWarnings({"hiding", "unchecked"})
public class LanririxBasePageDaoImpl<T, PK extends Serializable> extends
        LanririxBaseCoreDaoImpl<T, PK> {

}
