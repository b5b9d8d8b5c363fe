/*
 * Module-layer directive base adding the shared "default" parameter name to the core directive.
 */
package com.lanririx.module.base;

import com.lanririx.core.base.LanririxAbstractCoreDirective;

public abstract class LanririxAbstractModuleDirective extends LanririxAbstractCoreDirective {

	protected static final String PARAM_DEFAULT = "default";

}
