/*
 * Module-layer admin action base, generic over entity and serializable key, adding only a
 * serialization version.
 */
package com.lanririx.module.base;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import java.io.Serializable;

public class LanririxBaseModuleAdminAction<T, PK extends Serializable> extends LanririxBaseCoreAdminAction<T, PK> {

	private static final long serialVersionUID = 1L;

}
