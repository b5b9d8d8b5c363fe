/*
 * FreeMarker method that looks up localized text through XWork's text provider. Each call builds a
 * TextProvider for the class of the top object on the current value stack, with this object
 * supplying the locale from the action context. The first argument is the message key, and an
 * optional second argument is a comma-separated list of substitution values.
 */
package com.lanririx.framework.freemarker.method;

import com.lanririx.framework.util.string.LanririxStringUtil;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.LocaleProvider;
import com.opensymphony.xwork2.TextProvider;
import com.opensymphony.xwork2.TextProviderFactory;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;
import java.util.Locale;

import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName LanririxI18nMethod
 * @Desp i18n国际化的method
 *
 */
public class LanririxI18nMethod implements TemplateMethodModel, LocaleProvider {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = LoggerFactory.getLogger(LanririxI18nMethod.class);

    public Object exec(List params) throws TemplateModelException {
        // Created on each call, so it reflects whichever object is on top of the stack at call
        // time.
        TextProvider textProvider = new TextProviderFactory().createInstance(
            ServletActionContext.getContext().getValueStack().getRoot().get(0).getClass(), this);

        if (params.size() > 0) {
            String key = String.valueOf(params.get(0));
            // Example: ("greet") gives getText("greet"), and ("greet", "a,b") gives
            // getText("greet", ["a", "b"]); one argument or more than two uses the key alone.
            if (params.size() != 2) {
                return textProvider.getText(key);
            }
            String param = String.valueOf(params.get(1));
            // An empty second argument falls through to the empty-string result rather than to a
            // lookup by key alone.
            if (LanririxStringUtil.isNotEmpty(param)) {
                String[] exParam = param.split(",");
                return textProvider.getText(key, exParam);
            }
        }
        return "";
    }

    public Locale getLocale() {
        // Returns null when no action context exists.
        ActionContext ctx = ActionContext.getContext();
        if (ctx != null) {
            return ctx.getLocale();
        } else {
            LOG.debug("Action context not initialized");
            return null;
        }
    }
}
