/*
 * Generic admin action base for entity T keyed by a serializable PK, inheriting everything from
 * the core admin action.
 */
package com.lanririx.ims.base;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import java.io.Serializable;

public class LanririxBaseImsAdminAction<T, PK extends Serializable> extends LanririxBaseCoreAdminAction<T, PK> {
	private static final long serialVersionUID = 1L;
	
}
