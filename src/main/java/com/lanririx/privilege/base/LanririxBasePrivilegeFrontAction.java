/*
 * Front-end action base for the privilege module, adding nothing to the core front action.
 */
package com.lanririx.privilege.base;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;

import java.io.Serializable;

/**
 * Class: LanririxBasePrivilegeFrontAction <br>
 */
public class LanririxBasePrivilegeFrontAction<T, PK extends Serializable> extends LanririxBaseCoreFrontAction<T, PK> {
	private static final long serialVersionUID = 1L;
}
