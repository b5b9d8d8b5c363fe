/*
 * FreeMarker directive that renders its body for each friend link that passes its filters. The tag
 * parameters var, type, count and categoryId default to friendlink, text, 10 and no category
 * filter. Every link is fetched. Links outside the requested category are skipped, and links
 * without a logo are skipped unless type is text. Rendering stops once count links have been
 * output, and each rendered link is exposed under var with its position under var_index.
 */
package com.lanririx.module.friendlink.web.directive;

import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.module.base.LanririxAbstractModuleDirective;
import com.lanririx.module.friendlink.entity.LanririxFriendLink;
import com.lanririx.module.friendlink.service.LanririxFriendLinkService;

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
 * @类功能说明：友情链接模板指令Directive
 */
public class LanririxFriendlinkListDirective extends LanririxAbstractModuleDirective {
	// 获取service处理器
	private LanririxFriendLinkService friendlinkService = (LanririxFriendLinkService) LanririxSpringBean.getBean("lanririxFriendLinkServiceImpl");
	private static final String PARAM_CATEGORY_ID = "categoryId";// 类别ID
	// 友情链接列表集合
	private List<LanririxFriendLink> friendlinks = new ArrayList<LanririxFriendLink>();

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
		String type = "type"; // 类别
		String count = "count"; // 记录条数
		// 取参数
		var = LanririxTemplateDirectiveModelUtil.getString(var, params);
		type = LanririxTemplateDirectiveModelUtil.getString(type, params);
		this.count = LanririxTemplateDirectiveModelUtil.getInteger(count, params);
		// A missing categoryId leaves this null, which turns the category filter off.
		Long categoryId = LanririxTemplateDirectiveModelUtil.getLong(PARAM_CATEGORY_ID, params);// 类别ID

		// 判断参数的合法性
		if (LanririxStringUtil.isEmpty(var)) {
			var = "friendlink";
		}
		if (LanririxStringUtil.isEmpty(type)) {
			type = "text";
		}
		if (this.count == null) {
			this.count = 10;
		}

		// 处理
		if (body != null) {

			friendlinks = friendlinkService.findAll();
			int i = 0; // 循环索引值基数
			// 列表展现
			for (LanririxFriendLink friendlink : friendlinks) {
				// When a categoryId is given, links with no category are skipped as well as links
				// in another category.
				if (categoryId != null && (friendlink.getCategory() == null || !categoryId.equals(friendlink.getCategory().getId()))) {
					continue;
				}
				if (friendlink.getLogo() == null && !type.equals("text")) {
					continue;
				}
				// i counts only rendered links, so the limit applies after filtering, and a count
				// of 0 renders nothing. Example: count 2, type image, categoryId 5, and five links
				// in categories 5, 3, 5 (no logo), 5 and 5, all others with logos. Indexes 0 and 1
				// go to the first and fourth links, and the loop breaks at the fifth.
				if (i >= this.count) {
					break;
				}
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(friendlink));
				env.setVariable(var + "_index", BeansWrapper.BEANS_WRAPPER.wrap(i));
				body.render(env.getOut());
				i++;
			}
		}
	}

}
