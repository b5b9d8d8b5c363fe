/*
 * Module-layer front action base, generic over entity and serializable key, adding only a
 * serialization version.
 */
package com.lanririx.module.base;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;

import java.io.Serializable;

public class LanririxBaseModuleFrontAction<T, PK extends Serializable> extends LanririxBaseCoreFrontAction<T, PK> {

	private static final long serialVersionUID = 1L;
	
}
