/*
 * Admin controller for friend link categories, following the same flow as the link admin. list
 * pages categories and sets templatePath to the adapter-resolved category list page, and edit
 * loads one category by id. save, update and delete change records and then return the base
 * class's lanririx() result. save stamps site and system ids on the bound category; update does
 * not.
 */
package com.lanririx.module.friendlink.web.action;

import com.lanririx.module.base.LanririxBaseModuleAdminAction;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;
import com.lanririx.module.friendlink.service.LanririxFriendLinkCategoryService;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * @类功能说明：后台友情链接类别管理类
 */
@Scope("prototype")
@Controller("lanririx.admin.module.friendlinkCategoryAction")
public class LanririxFriendLinkCategoryAdminAction extends LanririxBaseModuleAdminAction<LanririxFriendLinkCategory, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxFriendLinkCategoryService categoryService;
	private LanririxFriendLinkCategory category;

	public String list() {
		pager = categoryService.findByPager(pager);
		// Among this class's actions, only list sets templatePath.
		templatePath = LanririxTemplateAdapter.getTemplatePath("/module/friendlink/category-list.html");
		return "list";
	}

	public String add() {
		return "add";
	}

	public String save() {
		category.setWebsiteId(getSiteId());
		category.setSystemId(getSystemId());
		categoryService.save(category);
		addActionMessage("保存成功");
		return lanririx();
	}

	public String edit() {
		category = categoryService.findById(id);
		return "edit";
	}

	public String update() {
		categoryService.updateDefault(category);
		addActionMessage("修改成功");
		return lanririx();
	}

	public String delete() {
		try {
			// If deleting id hits a constraint violation, deletion of ids is skipped and the user
			// sees the referenced-record error instead.
			categoryService.deleteById(id);
			categoryService.deleteById(ids);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}

	public LanririxFriendLinkCategory getCategory() {
		return category;
	}

	public void setCategory(LanririxFriendLinkCategory category) {
		this.category = category;
	}
}
