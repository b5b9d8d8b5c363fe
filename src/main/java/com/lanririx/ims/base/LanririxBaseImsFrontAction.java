/*
 * Base for this module's front actions. It adds nothing to LanririxBaseCoreFrontAction and passes
 * on the same type parameters.
 */
package com.lanririx.ims.base;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;

import java.io.Serializable;

public class LanririxBaseImsFrontAction<T, PK extends Serializable> extends LanririxBaseCoreFrontAction<T, PK> {
	private static final long serialVersionUID = 1L;

}
