/*
 * Paged list tag: it reads var, channelId, model, pageVar, pageNo, pageSize, auto and orderBys,
 * fills in defaults, and includes a built "<model>_page" tag. The body then renders once, reading
 * whatever that tag put under var and pageVar.
 */
package com.lanririx.cms.content.web.directive;

import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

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
public class LanririxContentPageDirective extends LanririxAbstractContentDirective {
	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		
		//var
		String var=LanririxTemplateDirectiveModelUtil.getString("var", params);
		//channelId
		Long channelId=LanririxTemplateDirectiveModelUtil.getLong("channelId", params);
		//模型
		String model=LanririxTemplateDirectiveModelUtil.getString("model", params);
		//pageVar
		String pageVar=LanririxTemplateDirectiveModelUtil.getString("pageVar", params);
		//pageNo
		pageNo=LanririxTemplateDirectiveModelUtil.getInteger("pageNo", params);
		//pageSize
		pageSize=LanririxTemplateDirectiveModelUtil.getInteger("pageSize", params);
		//auto
		auto=LanririxTemplateDirectiveModelUtil.getBoolean("auto", params);
		//orderBys
		orderBys=LanririxTemplateDirectiveModelUtil.getString("orderBys", params);
		
		// Defaults: var "content", pageVar "pager", pageNo 1, pageSize 10, auto true; pageNo,
		// pageSize, auto and orderBys are inherited fields.
		if(LanririxStringUtil.isEmpty(var)){
			var="content";
		}
		if(LanririxStringUtil.isEmpty(pageVar)){
			pageVar="pager";
		}
		
		if(pageNo==null){
			pageNo=1;
		}
		if(pageSize==null){
			pageSize=10;
		}
		if(auto==null){
			auto=true;
		}
		if(LanririxStringUtil.isEmpty(var)){
			var="content";
		}
		Writer out=env.getOut();
		// With model "article" and all defaults, the text is <@lanririx_article_page var='content'
		// pageNo=1 pageSize=10 pageVar='pager' auto=true />; channelId and orderBys are added only
		// when non-null, orderBys in single quotes.
		if(body!=null){
			//需要跟其他模板标签配合使用 让其它标签把对象set到contextScope里面
			Template template=new Template("name",new StringReader(new StringBuilder("<@lanririx_").append(model).append("_page").append(channelId != null ? " channelId=" + channelId : "").append(" var='").append(var).append("'").append(" pageNo=").append(pageNo).append(" pageSize=").append(pageSize).append(" pageVar='").append(pageVar).append("' auto=").append(auto).append(orderBys != null ? " orderBys='" + orderBys + "'" : "").append(" ").append("/>").toString()),env.getConfiguration());
			env.include(template);
			// The body renders whether or not the inner tag set any variables.
			body.render(out);
		}
	}
}
