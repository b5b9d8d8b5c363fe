/*
 * FreeMarker directive that renders its body once per friend link category. It reads var, type and
 * count from the tag parameters, falling back to friendlinkCategory, text and 10. It then fetches
 * every category through a service that is looked up from Spring by bean name when the directive
 * object is built. Each pass exposes the category under var and its zero-based position under
 * var_index. With no body, nothing is fetched or written.
 */
package com.lanririx.module.friendlink.web.directive;

import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.module.base.LanririxAbstractModuleDirective;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;
import com.lanririx.module.friendlink.service.LanririxFriendLinkCategoryService;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类功能说明：友情链接类别模板指令Directive
 */
public class LanririxFriendlinkCategoryListDirective extends LanririxAbstractModuleDirective {
	// 获取service处理器
	private LanririxFriendLinkCategoryService friendlinkCategoryService = (LanririxFriendLinkCategoryService) LanririxSpringBean.getBean("lanririxFriendLinkCategoryServiceImpl");
	// 友情链接类别列表集合
	private List<LanririxFriendLinkCategory> friendlinkCategories = new ArrayList<LanririxFriendLinkCategory>();

	/**
	 * @Title: execute
	 * @Description: 实现接口TemplateDirectiveModel方法
	 */
	@SuppressWarnings({ "rawtypes", "unused" })
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		// 参数集合key值定义
		String var = "var"; // 变量标识
		// Each of these locals first holds a parameter key and is then overwritten with that
		// parameter's value.
		String type = "type"; // 类别
		String count = "count"; // 记录条数
		// 取参数
		var = LanririxTemplateDirectiveModelUtil.getString(var, params);
		type = LanririxTemplateDirectiveModelUtil.getString(type, params);
		// count is stored in the inherited count field rather than a local, so the value outlives
		// this call.
		this.count = LanririxTemplateDirectiveModelUtil.getInteger(count, params);

		// 判断参数的合法性
		if (LanririxStringUtil.isEmpty(var)) {
			var = "friendlinkCategory";
		}
		if (LanririxStringUtil.isEmpty(type)) {
			type = "text";
		}
		if (this.count == null) {
			this.count = 10;
		}
		// 处理
		if (body != null) {
			// The loop walks the whole list returned by findAll; neither type nor count narrows
			// it.
			friendlinkCategories = friendlinkCategoryService.findAll();
			int i = 0; // 循环索引值基数
			// 列表展现
			for (LanririxFriendLinkCategory friendlinkCategory : friendlinkCategories) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(friendlinkCategory));
				// For three categories, the body sees var_index 0, 1 and 2 in turn.
				env.setVariable(var + "_index", BeansWrapper.BEANS_WRAPPER.wrap(i));
				body.render(env.getOut());
				i++;
			}
		}
	}
}
