package com.lanririx.privilege.base;

import com.lanririx.core.base.LanririxBaseCoreDao;

import java.io.Serializable;

/**
 * Class: LanririxBasePrivilegeDao <br>
 */
public interface LanririxBasePrivilegeDao<T, PK extends Serializable> extends LanririxBaseCoreDao<T, PK> {
}
