/*
 * Looks up one news item for a template, by id or, when a related argument is given, through the
 * service's related-content lookup, and binds it under a template variable that defaults to news.
 * Arguments are read into inherited fields before the lookup, and a nested body is rendered once,
 * only when an item was found.
 */
package com.lanririx.content.news.web.directive;

import com.lanririx.cms.content.web.directive.LanririxAbstractContentDirective;
import com.lanririx.content.news.entity.LanririxNews;
import com.lanririx.content.news.service.LanririxNewsService;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateNumberModel;
import freemarker.template.TemplateScalarModel;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class LanririxNewsDirective extends LanririxAbstractContentDirective {

	private LanririxNewsService newsService = (LanririxNewsService) LanririxSpringBean.getBean("lanririxNewsServiceImpl");


	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		Iterator paramIter = params.entrySet().iterator();
		// Read before the loop; a var entry met in the loop below assigns the same value again
		// from the raw model.
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);

		while (paramIter.hasNext()) {
			Map.Entry ent = (Map.Entry) paramIter.next();
			String paramName = (String) ent.getKey();
			TemplateModel paramValue = (TemplateModel) ent.getValue();
			if (paramName.equals("id")) {
				id = LanririxTemplateDirectiveModelUtil.getLong("id", params);
			} else if (paramName.equals("channelId")) {
				// Cast directly, so channelId must be passed as a number; a string value fails
				// with ClassCastException.
				channelId = ((TemplateNumberModel) paramValue).getAsNumber().longValue();
			} else if (paramName.equals("channelIds")) {
				channelIds = ((TemplateScalarModel) paramValue).getAsString();
			} else if (paramName.equals("var")) {
				var = ((TemplateScalarModel) paramValue).getAsString();
			}
		}

		count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);
		String related = LanririxTemplateDirectiveModelUtil.getString("related", params);

		if (LanririxStringUtil.isEmpty(var)) {
			var = "news";
		}

		env.getOut();
		LanririxNews news = null;

		// Any non-empty related value switches to findRelatedContent, which also takes the channel
		// id; otherwise only the id is used.
		if (LanririxStringUtil.isNotEmpty(related)) {
			news = newsService.findRelatedContent(channelId, id, related);
		} else {
			news = newsService.findById(id);
		}

		// When nothing is found, this call assigns no variable, so the template sees whatever var
		// held before.
		if (news != null) {
			env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(news));
		}

		if (body != null && news != null) {
			body.render(env.getOut());
			// Clearing the variable after the body keeps the item out of later template code; with
			// no body the binding stays for the rest of the template.
			env.setVariable(var, null);
		}

	}

}
