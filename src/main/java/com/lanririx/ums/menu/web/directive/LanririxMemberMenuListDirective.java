/*
 * Renders the tag body once per member menu: the root menus when no code is given, otherwise the
 * menus found by that code. Optional begin and count cut a window from the list first, and each
 * pass exposes the menu, its zero-based position and the list size. Nothing is looked up when the
 * tag has no body.
 */
package com.lanririx.ums.menu.web.directive;

import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.ums.base.LanririxAbstractUmsDirective;
import com.lanririx.ums.menu.entity.LanririxMemberMenu;
import com.lanririx.ums.menu.service.LanririxMemberMenuService;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.SimpleNumber;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: LanririxMemberMenuListDirective
 * @Description: 菜单列表标签
 */
public class LanririxMemberMenuListDirective extends LanririxAbstractUmsDirective {

	public static final String TPL_NAME = "menu_list";

	protected static final String PARAM_CODE = "code";

	/**
	 * Looked up by bean name from Spring once, when the directive is constructed, not on each
	 * call.
	 */
	private LanririxMemberMenuService memberMenuService = (LanririxMemberMenuService) LanririxSpringBean
			.getBean("lanririxMemberMenuServiceImpl");

	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
		if (var == null) {
			var = "menu";
		}
		// size, begin and count are inherited fields, so each call overwrites them.
		size = LanririxTemplateDirectiveModelUtil.getString("size", params);
		if (size == null) {
			size = "list_size";
		}
		String index = LanririxTemplateDirectiveModelUtil.getString("index", params);
		if (index == null) {
			index = var + "_" + "index";
		}
		String code = LanririxTemplateDirectiveModelUtil.getString(PARAM_CODE, params);
		LanririxTemplateDirectiveModelUtil.getLong("siteId", params);
		begin = LanririxTemplateDirectiveModelUtil.getInteger("begin", params);
		count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);

		if (body != null) {
			List<LanririxMemberMenu> list = null;
			if (LanririxStringUtil.isEmpty(code)) {
				list = memberMenuService.getRootMenus();
			} else {
				list = memberMenuService.findSonByCode(code);
			}
			if (begin != null || count != null) {
				// begin从1开始计数
				int from = begin == null || begin < 1 ? 0 : Math.min(begin - 1, list.size());
				// Math.max stops to from falling below from, so a negative count gives an empty
				// list rather than an exception.
				int to = count == null ? list.size() : Math.max(from, Math.min(from + count, list.size()));
				list = list.subList(from, to);
			}
			int i = 0;
			// The size is set before the loop, so the body sees the sliced total.
			env.setVariable(size, new SimpleNumber(list.size()));
			for (LanririxMemberMenu menu : list) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(menu));
				env.setVariable(index, new SimpleNumber(i));
				body.render(env.getOut());
				i++;
			}
			// Clearing the variable stops the last menu from remaining visible to the template
			// after the tag.
			env.setVariable(var, null);
			env.setVariable(index, new SimpleNumber(0));
		}
	}
}
