/*
 * Public-facing controller that pages friend link categories through the service and renders them
 * with the adapter-resolved friendlinkCategory list template.
 */
package com.lanririx.module.friendlink.web.action;

import com.lanririx.module.base.LanririxBaseModuleFrontAction;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;
import com.lanririx.module.friendlink.service.LanririxFriendLinkCategoryService;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.module.friendlinkCategoryAction")
public class LanririxFriendLinkCategoryFrontAction extends LanririxBaseModuleFrontAction<LanririxFriendLinkCategory, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxFriendLinkCategoryService categoryService;
	private LanririxFriendLinkCategory category;

	/**
	 * Exposes the category field under the property name friendLinkCategory, so binding and
	 * templates use that name rather than category.
	 */
	public LanririxFriendLinkCategory getFriendLinkCategory() {
		return category;
	}

	public void setFriendLinkCategory(LanririxFriendLinkCategory category) {
		this.category = category;
	}

	public String list() {
		// The pager held by the base class is replaced by the one the service returns.
		pager = categoryService.findByPager(pager);
		templatePath = LanririxTemplateAdapter.getTemplatePath("/module/friendlinkCategory/list.html");
		return "list";
	}
}
