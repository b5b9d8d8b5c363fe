/*
 * Model exception for a directive parameter that is not a string; the message quotes the given
 * name, e.g. The "var" parameter must be a string.
 */
package com.lanririx.framework.freemarker.exception;

import freemarker.template.TemplateModelException;

public class LanririxParameterMustStringException extends TemplateModelException {

	private static final long serialVersionUID = 1L;

	public LanririxParameterMustStringException(String paramName) {
		super(new StringBuilder("[Lanririx Freemarker Parameter Exception]：The \"").append(paramName).append("\" parameter must be a string.").toString());
	}
	
}
