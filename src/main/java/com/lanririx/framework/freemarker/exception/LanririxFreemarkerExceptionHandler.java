/*
 * FreeMarker error handler that writes the failure into the page output as [ERROR: message] and
 * does not rethrow, so rendering carries on.
 */
package com.lanririx.framework.freemarker.exception;

import freemarker.core.Environment;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.utility.StringUtil;

import java.io.IOException;
import java.io.Writer;

public class LanririxFreemarkerExceptionHandler implements TemplateExceptionHandler {
    public void handleTemplateException(TemplateException te, Environment env, Writer out)
    throws TemplateException {
        try {
            // XHTMLEnc escapes the message so markup in it shows as text; a message of a<b is
            // written as [ERROR: a&lt;b].
            out.write(new StringBuilder("[ERROR: ").append(StringUtil.XHTMLEnc(te.getMessage())).append("]").toString());
        } catch (IOException e) {
            // Only a write failure escapes the handler, rethrown as a TemplateException that names
            // the IOException.
            throw new TemplateException(new StringBuilder("Failed to print error message. Cause: ").append(e).toString(), env);
        }
    }
}
