/*
 * Template directive that loads one channel by the "id" parameter and, when found, binds it to the
 * template variable named by "var" before rendering the nested body once.
 */
package com.lanririx.cms.channel.web.directive;

import com.lanririx.cms.base.LanririxAbstractCmsDirective;
import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * 栏目标签
 */
public class LanririxChannelDirective extends LanririxAbstractCmsDirective{
	
	/**
	 * 栏目Service
	 */
	private LanririxChannelService channelService = (LanririxChannelService)LanririxSpringBean.getBean("lanririxChannelServiceImpl");
	
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		
		//变量名称
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
		//栏目ID
		Long id = LanririxTemplateDirectiveModelUtil.getLong("id", params);
		
		
		// Without a "var" parameter the channel is exposed as "channel".
		if(var == null){
			var = "channel";
		}
		
		Writer out = env.getOut();
		
		LanririxChannel channel = this.channelService.findById(id);
		if(channel != null){
			// The entity is wrapped with the plain beans wrapper so templates can read its
			// getters.
			env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(channel));
		}
		
		// When no channel comes back, nothing is bound and the body is skipped, so the tag writes
		// nothing.
		if(body != null && channel != null){
			body.render(out);
		}
	}

}
