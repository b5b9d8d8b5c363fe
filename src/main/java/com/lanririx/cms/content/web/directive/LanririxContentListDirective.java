/*
 * List tag: it builds and includes a "<model>_list" tag from var, model, channelId and count. It
 * then reads the environment variable "list" and renders the body once per element, binding the
 * element to var and its position to var_index.
 */
package com.lanririx.cms.content.web.directive;

import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.CollectionModel;
import freemarker.template.Template;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.List;
import java.util.Map;

/**
 * 实体标签demo
 * 
 *
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class LanririxContentListDirective extends LanririxAbstractContentDirective {
	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		String var=LanririxTemplateDirectiveModelUtil.getString("var", params);
		//id
		Long id=LanririxTemplateDirectiveModelUtil.getLong("id", params);
		//模型
		String model=LanririxTemplateDirectiveModelUtil.getString("model", params);
		// channelId and count go into inherited fields rather than locals; each is added to the
		// inner tag only when non-null.
		channelId=LanririxTemplateDirectiveModelUtil.getLong("channelId", params);
		count=LanririxTemplateDirectiveModelUtil.getInteger("count", params);
		if(LanririxStringUtil.isEmpty(var)){
			var="content";
		}
		Writer out=env.getOut();
		// For model "article", channelId 3 and no count, the built text is <@lanririx_article_list
		// channelId=3 var='content' />.
		if(body!=null){
			//需要跟其他模板标签配合使用 让其它标签把对象set到contextScope里面
			Template template=new Template("name",new StringReader(new StringBuilder("<@lanririx_").append(model).append("_list").append(channelId != null ? " channelId=" + channelId : "").append(count != null ? " count=" + count : "").append(" var='").append(var).append("' ").append("/>").toString()),env.getConfiguration());
			env.include(template);
			// The result is read from the fixed name "list", not from var, and must be a
			// CollectionModel wrapping a java.util.List.
			CollectionModel tm=(CollectionModel) env.getVariable("list");
			if(tm!=null){
				// Zero-based counter: a three-item list renders the body with content_index 0, 1
				// and 2.
				int i=0;
				List list=(List) tm.getWrappedObject();
				for(Object content:list){
					//把对象set到对应的var里面
					env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(content));
					//流水号
					env.setVariable(var+"_index", BeansWrapper.BEANS_WRAPPER.wrap(i));
					//执行标签体
					body.render(env.getOut());
					i++;
				}
			}
		
		}
	}
}
