package com.lanririx.privilege.base;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;

import java.io.Serializable;

/**
 * Class: LanririxBasePrivilegeServiceImpl <br>
 */
public class LanririxBasePrivilegeServiceImpl<T, PK extends Serializable> extends LanririxBaseCoreServiceImpl<T, PK> {
}
