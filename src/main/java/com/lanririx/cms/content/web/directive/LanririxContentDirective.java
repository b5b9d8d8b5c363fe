/*
 * Single-entity tag: it reads var, id and model, then runs a model-specific tag, built as template
 * text, that puts the entity into the environment under var. The body renders only if that
 * variable was set.
 */
package com.lanririx.cms.content.web.directive;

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
 * 实体标签demo
 * 
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class LanririxContentDirective extends LanririxAbstractContentDirective {
	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		// var names the variable the inner tag writes to and the body reads; when it is absent it
		// defaults to "content".
		String var=LanririxTemplateDirectiveModelUtil.getString("var", params);
		//id
		Long id=LanririxTemplateDirectiveModelUtil.getLong("id", params);
		//模型
		String model=LanririxTemplateDirectiveModelUtil.getString("model", params);
		if(var==null){
			var="content";
		}
		Writer out=env.getOut();
		// With no body nothing runs, not even the inner tag; for model "article", id 5 and default
		// var, the built text is <@lanririx_article id=5 var='content' />.
		if(body!=null){
			//需要跟其他模板标签配合使用 让其它标签把对象set到contextScope里面
			Template template=new Template("name",new StringReader(new StringBuilder("<@lanririx_").append(model).append(" id=").append(id).append(" var='").append(var).append("' ").append("/>").toString()),env.getConfiguration());
			env.include(template);
			// The body renders only when the inner tag has put a value under var, so a missing
			// entity yields no output.
			if(env.getVariable(var)!=null){
				body.render(env.getOut());
			}
		}
	}
}
