/*
 * Template directive that delegates to another lanririx directive chosen by the item parameter. It
 * then renders its own body with the variable that directive set.
 */
package com.lanririx.core.target.web.driective;

import com.lanririx.core.base.LanririxAbstractCoreDirective;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;

import freemarker.core.Environment;
import freemarker.template.Template;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.Map;

/**
 * 内容标签
 **/
public class LanririxTargetDirective extends LanririxAbstractCoreDirective {

	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
		Long id = LanririxTemplateDirectiveModelUtil.getLong("id", params);
		String item = LanririxTemplateDirectiveModelUtil.getString("item", params);
		if (var == null) {
			var = "target";
		}
		Writer out = env.getOut();
		// Includes a one-line template; item article and id 5 with var omitted give
		// <@lanririx_article id=5 var='target' />. The include runs even when there is no body.
		env.include(new Template("name", new StringReader("<@lanririx_" + item + " id=" + id + " var='" + var + "' />"), env.getConfiguration()));
		if (body != null && env.getVariable(var) != null) {
			body.render(out);
			// Clearing the variable keeps the result out of template code after this tag.
			env.setVariable(var, null);
		}
	}

}
