/*
 * Front-end listing of guestbook categories through the category service, using the request-bound
 * pager.
 */
package com.lanririx.ims.guestbook.web.action;

import com.lanririx.ims.base.LanririxBaseImsFrontAction;
import com.lanririx.ims.guestbook.entity.LanririxGuestbookCategory;
import com.lanririx.ims.guestbook.service.LanririxGuestbookCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 面向前台的留言本分类action
 * 
 * 
 */
@Scope("prototype")
@Controller("lanririx.front.ims.guestbookCategoryAction")
public class LanririxGuestbookCategoryFrontAction extends LanririxBaseImsFrontAction<LanririxGuestbookCategory, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxGuestbookCategoryService categoryService;

	private LanririxGuestbookCategory category;

	/**
	 * Adds no filters of its own and pages with whatever settings the pager carries.
	 */
	public String list() {
		pager = categoryService.findByPager(pager);
		return "list";
	}

	// getter & setter
	public LanririxGuestbookCategory getGuestbookCategory() {
		return category;
	}

	public void setGuestbookCategory(LanririxGuestbookCategory category) {
		this.category = category;
	}

}
