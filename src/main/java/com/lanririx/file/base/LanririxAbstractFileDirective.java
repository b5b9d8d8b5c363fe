/*
 * Abstract FreeMarker directive base for the file module; it adds nothing to the inherited base
 * directive.
 */
package com.lanririx.file.base;

import com.lanririx.framework.freemarker.directive.LanririxAbstractBaseDirective;

public abstract class LanririxAbstractFileDirective extends LanririxAbstractBaseDirective {
	
}
