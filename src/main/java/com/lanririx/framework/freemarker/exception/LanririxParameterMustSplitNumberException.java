/*
 * Model exception for a directive parameter that should be a comma-separated number list; the
 * message quotes the given parameter name.
 */
package com.lanririx.framework.freemarker.exception;

import freemarker.template.TemplateModelException;

public class LanririxParameterMustSplitNumberException extends TemplateModelException {

	private static final long serialVersionUID = 1L;

	public LanririxParameterMustSplitNumberException(String paramName) {
		super(new StringBuilder("[Lanririx Freemarker Parameter Exception]：The \"").append(paramName).append("\" parameter must be a number split by ','").toString());
	}
	
	/**
	 * Builds the same message as the one-argument form but also keeps the underlying exception as
	 * the cause.
	 */
	public LanririxParameterMustSplitNumberException(String paramName, Exception cause) {
		super(new StringBuilder("[Lanririx Freemarker Parameter Exception]：The \"").append(paramName).append("\" parameter must be a number split by ','").toString(), cause);
	}
	
}
