package com.lanririx.privilege.base;

import com.lanririx.core.base.LanririxBaseCoreService;

import java.io.Serializable;

/**
 * Class: LanririxBasePrivilegeService <br>
 */
public interface LanririxBasePrivilegeService<T, PK extends Serializable> extends LanririxBaseCoreService<T, PK> {
}
