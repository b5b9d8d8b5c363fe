/*
 * Model exception for a directive parameter that is not a boolean; the message quotes the given
 * name, e.g. The "auto" parameter must be a boolean.
 */
package com.lanririx.framework.freemarker.exception;

import freemarker.template.TemplateModelException;

public class LanririxParameterMustBooleanException extends TemplateModelException {

	private static final long serialVersionUID = 1L;

	public LanririxParameterMustBooleanException(String paramName) {
		super(new StringBuilder("[Lanririx Freemarker Parameter Exception]：The \"").append(paramName).append("\" parameter must be a boolean.").toString());
	}
	
}
