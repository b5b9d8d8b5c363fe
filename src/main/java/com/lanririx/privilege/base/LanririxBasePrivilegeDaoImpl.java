package com.lanririx.privilege.base;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;

import java.io.Serializable;

/**
 * Class: LanririxBasePrivilegeDaoImpl <br>
 */
public class LanririxBasePrivilegeDaoImpl<T, PK extends Serializable> extends LanririxBaseCoreDaoImpl<T, PK> {
}
