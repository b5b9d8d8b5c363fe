/*
 * Abstract directive base on top of the core directive that names two shared parameter keys:
 * content id and content type.
 */
package com.lanririx.ims.base;

import com.lanririx.core.base.LanririxAbstractCoreDirective;

public abstract class LanririxAbstractImsDirective extends LanririxAbstractCoreDirective {
	public static final String PARAM_CONTENT_ID = "contentId";
	public static final String PARAM_CONTENT_TYPE = "contentType";
}
