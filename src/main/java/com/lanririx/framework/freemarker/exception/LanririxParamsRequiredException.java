/*
 * Model exception for a required directive parameter that is absent; the message names it, e.g.
 * The required "var" paramter is missing.
 */
package com.lanririx.framework.freemarker.exception;

import freemarker.template.TemplateModelException;

public class LanririxParamsRequiredException extends TemplateModelException {

	private static final long serialVersionUID = 1L;

	public LanririxParamsRequiredException(String paramName) {
		super(new StringBuilder("[Lanririx Freemarker Parameter Exception]：The required \"").append(paramName).append("\" paramter is missing.").toString());
	}
	
}
