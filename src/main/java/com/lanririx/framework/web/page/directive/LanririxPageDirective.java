/*
 * A FreeMarker directive that reads the string parameters "params" and "theme", which default to
 * "" and "lanririx". It exposes params to the template as the variable "params". When the
 * directive has no body, it includes that theme's page template. For example, theme "blue"
 * includes "/WEB-INF/lanririx/template/lanririx/front/default/page/blue-page.html", which is
 * parsed as a template in UTF-8.
 */
package com.lanririx.framework.web.page.directive;

import com.lanririx.framework.freemarker.directive.LanririxAbstractBaseDirective;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

public class LanririxPageDirective extends LanririxAbstractBaseDirective {

	private static final String PARAM_THEME = "theme";
	private static final String PARAM_PARAMS = "params";

	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		String pageParams = LanririxTemplateDirectiveModelUtil.getString(PARAM_PARAMS, params);
		String theme = LanririxTemplateDirectiveModelUtil.getString(PARAM_THEME, params);
		if (LanririxStringUtil.isEmpty(pageParams)) {
			pageParams = "";
		}
		if (LanririxStringUtil.isEmpty(theme)) {
			theme = "lanririx";
		}
		
		env.getOut();
		// Set before the include so that the included page can read it.
		env.setVariable(PARAM_PARAMS, BeansWrapper.BEANS_WRAPPER.wrap(pageParams));
		// Used with a body, the directive writes nothing and only sets the variable.
		if (body == null) {
			env.include("/WEB-INF/lanririx/template/lanririx/front/default/page/" + theme + "-page.html", "utf-8", true);
		}
	}

}
