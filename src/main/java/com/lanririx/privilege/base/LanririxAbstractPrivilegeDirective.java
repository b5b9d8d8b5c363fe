/*
 * Base for privilege template directives, adding the shared "url" and "field" parameter names.
 */
package com.lanririx.privilege.base;

import com.lanririx.core.base.LanririxAbstractCoreDirective;

/**
 * 模板指令基类 Class: LanririxAbstractPrivilegeDirective <br>
 */
public abstract class LanririxAbstractPrivilegeDirective extends LanririxAbstractCoreDirective {

	public static final String PARAM_URL = "url";
	public static final String PARAM_FIELD = "field";
}
