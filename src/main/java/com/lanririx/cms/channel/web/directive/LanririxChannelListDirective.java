/*
 * Template directive that fetches a list of channels and renders its nested body once per channel,
 * binding the current channel, its zero-based position and the list length to template variables.
 * Which service call supplies the list depends on whether parentId and count are given. When
 * hasModel is "true", a separate filtered query replaces that list. Nothing is queried or output
 * when the tag has no body.
 */
package com.lanririx.cms.channel.web.directive;

import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.SimpleNumber;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 栏目列表标签
 */
public class LanririxChannelListDirective extends LanririxAbstractChannelDirective{
	
	/**
	 * 模板名称
	 */
	public static final String TPL_NAME = "channel_list";
	/**
	 * 是否有内容的参数名称
	 */
	public static final String HAS_CONTENT = "hasContent";
	/**
	 * 模型是否已赋值
	 */
	public static final String HAS_MODEL = "hasModel";
	
	/**
	 * 栏目Service
	 */
	private LanririxChannelService channelService = (LanririxChannelService)LanririxSpringBean.getBean("lanririxChannelServiceImpl");
	
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		
		//输出列表的属性名称
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
		//保存数据列表长度的属性名称
		String size = LanririxTemplateDirectiveModelUtil.getString("size", params);
		//保存当前索引的属性名称
		String index = LanririxTemplateDirectiveModelUtil.getString("index", params);
		//栏目ID
		Long parentId = LanririxTemplateDirectiveModelUtil.getLong("parentId", params);
		//站点ID
		Long siteId = LanririxTemplateDirectiveModelUtil.getLong("siteId", params);
		//开始位置
		Integer begin = LanririxTemplateDirectiveModelUtil.getInteger("begin", params);
		//数据量
		Integer count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);
		getHasContentOnly(params);
		//是否有内容
		Boolean hasContent = LanririxTemplateDirectiveModelUtil.getBoolean("hasContent", params);
		//模型是否已赋值
		String hasModel = LanririxTemplateDirectiveModelUtil.getString("hasModel", params);
		
		// With no parameters the names are "channel", "list_size" and "channel_index"; the index
		// name is built from var only after var's default is applied.
		if(var == null){
			var = "channel";
		}
		if(size == null){
			size = "list_size";
		}
		if(index == null){
			index = var + "_" + "index";
		}
		if(hasContent == null){
			hasContent = false;
		}
		if(hasModel == null){
			hasModel = "false";
		}
		
		
		if(body != null){
			List<LanririxChannel> list = null;
			// A begin of 3 becomes offset 2, skipping the first two channels; an absent begin
			// means offset 0.
			if(begin == null){
				begin = 0;
			}else{//由于页面传递的参数是从  1 开始的
				begin--;
			}
			// With count the service receives the begin offset and count; without it begin is not
			// used.
			if(parentId != null){
				//如果parentId不等于空，则只查询出子节点栏目列表
				if(count != null){
					list = this.channelService.getChannels(parentId, begin, count);
				}else{
					list = this.channelService.getChannels(parentId);
				}
			}else{
				//否则查询所有栏目列表
				if(siteId == null){
					//获取当前站点ID
					siteId = this.getSiteId();
				}
				// Here parentId is always null, so both calls pass a null parent together with the
				// site.
				if(count != null){
					list = this.channelService.getChannels(siteId, parentId, begin, count);
				}else{
					 // 输出顶级栏目
					list = this.channelService.getChannelsByChannelIdAndWebsiteId(parentId, siteId, 1);
				}
			}
			// The earlier result is discarded for channels with no parent, a non-null model and
			// the current site from getSiteId(), even when a siteId parameter was given; begin and
			// count page this query too.
			if(hasModel.equals("true")){
				List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
				propertyFilters.add(new LanririxPropertyFilter("parent", null, "NULL"));
				propertyFilters.add(new LanririxPropertyFilter("model", null, "NNULL"));
				propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));
				LanririxQueryer queryer = new LanririxQueryer(propertyFilters, begin, count);
				list = this.channelService.findByQueryer(queryer);
			}
			int i = 0;
			// The size is set once before the loop, so the body can read the total on every pass.
			env.setVariable(size, new SimpleNumber(list.size()));
			for(LanririxChannel channel : list){
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(channel));
				env.setVariable(index, new SimpleNumber(i++));
				body.render(env.getOut());
			}
			//恢复环境变量
			env.setVariable(var, null);
			env.setVariable(index, new SimpleNumber(0));
		}
		
	}

}
