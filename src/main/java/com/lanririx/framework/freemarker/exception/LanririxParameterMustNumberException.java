/*
 * Model exception for a directive parameter that is not a number; the message quotes the given
 * name, e.g. The "count" parameter must be a number.
 */
package com.lanririx.framework.freemarker.exception;

import freemarker.template.TemplateModelException;

public class LanririxParameterMustNumberException extends TemplateModelException {

	private static final long serialVersionUID = 1L;

	public LanririxParameterMustNumberException(String paramName) {
		super(new StringBuilder("[Lanririx Freemarker Parameter Exception]：The \"").append(paramName).append("\" parameter must be a number.").toString());
	}
	
}
