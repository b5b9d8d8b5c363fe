/*
 * Handles the public guestbook: listing, the add form, posting an entry, a logged-in user's own
 * entries, and the index page. Each list query filters by the current site and system through the
 * service's pager. publish checks the referer parameter first, stamps server-side fields, saves,
 * and then returns an ajax, redirect or index result.
 */
package com.lanririx.ims.guestbook.web.action;

import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.ims.base.LanririxBaseImsFrontAction;
import com.lanririx.ims.guestbook.entity.LanririxGuestbook;
import com.lanririx.ims.guestbook.service.LanririxGuestbookService;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 面向前台的留言本action
 * 
 * 
 */
@Scope("prototype")
@Controller("lanririx.front.ims.guestbookAction")
public class LanririxGuestbookFrontAction extends LanririxBaseImsFrontAction<LanririxGuestbook, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxGuestbookService guestbookService;

	private LanririxGuestbook guestbook;

	/**
	 * When non-empty after a publish, it selects the "redirect" result.
	 */
	private String redirect;

	public String list() {
		List<LanririxPropertyFilter> propertyFilterList = new ArrayList<LanririxPropertyFilter>();
		propertyFilterList.add(new LanririxPropertyFilter("websiteId", this.getSiteId(), "EQ"));
		propertyFilterList.add(new LanririxPropertyFilter("systemId", this.getSystemId(), "EQ"));
		pager.setPropertyFilters(propertyFilterList);
		pager = guestbookService.findByPager(pager);
		// code is set to "interaction" before the listing view renders.
		code = "interaction";
		templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/guestbook/list.html");
		return "list";
	}

	public String add() {
		templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/guestbook/add.html");
		return "add";
	}

	// 留言保存
	public String publish() {
		// Prints the bound entry through the debug helper before any checks run.
		LanririxSOP.debug(guestbook);

		String referer = contextProvider.getRequest().getParameter("referer");
		// Accepts the post only when the request parameter referer starts with the site path plus
		// "/lanririx/ims/guestbook". Otherwise it redirects to the guestbook index without saving.
		if (referer == null || !referer.startsWith(getSitePath() + "/lanririx/ims/guestbook")) {// 防止用非正规渠道访问数据
			redirectUrl = getSitePath() + "/lanririx/ims/guestbook/";
			return "redirect";
		}
		// Anonymous posts keep whatever username was bound from the request.
		if (getUsername() != null) {
			guestbook.setUsername(getUsername());
		}
		// IP, publish time, site, system and status 0 are always set on the server.
		guestbook.setIp(contextProvider.getRemoteIp());
		guestbook.setPublishTime(new Date());
		guestbook.setWebsiteId(getSiteId());
		guestbook.setSystemId(getSystemId());
		guestbook.setStatus(0);
		guestbookService.save(guestbook);
		templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/guestbook/list.html");
		if (ajax) {
			// Clears the bound entry before returning the ajax result.
			guestbook = null;
			return "ajaxSuccess";
		}
		if (LanririxStringUtil.isNotEmpty(redirect)) {
			return "redirect";
		}
		return lanririx();
	}

	// 我的留言
	public String my() {
		if (!hasLogin()) {
			return toLogin();
		}
		List<LanririxPropertyFilter> propertyFilterList = new ArrayList<LanririxPropertyFilter>();
		propertyFilterList.add(new LanririxPropertyFilter("username", this.getUsername(), "EQ"));
		propertyFilterList.add(new LanririxPropertyFilter("websiteId", this.getSiteId(), "EQ"));
		propertyFilterList.add(new LanririxPropertyFilter("systemId", this.getSystemId(), "EQ"));
		pager.setPropertyFilters(propertyFilterList);
		pager = guestbookService.findByPager(pager);
		code = "interaction";
		templatePath = LanririxTemplateAdapter.getTemplatePath("/member/ims/guestbook/my.html");
		return "my";
	}

	/**
	 * Shows the guestbook index page. It uses the pageNo field as the page number, filters by site
	 * and system, and returns "lanririx". A non-ajax publish without redirect ends here.
	 */
	public String lanririx() {
		templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/guestbook/content.html");
		templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/guestbook/index.html");
		pager.setPageNo(pageNo);
		List<LanririxPropertyFilter> propertyFilterList = new ArrayList<LanririxPropertyFilter>();
		propertyFilterList.add(new LanririxPropertyFilter("websiteId", this.getSiteId(), "EQ"));
		propertyFilterList.add(new LanririxPropertyFilter("systemId", this.getSystemId(), "EQ"));
		pager.setPropertyFilters(propertyFilterList);
		pager = guestbookService.findByPager(pager);
		return "lanririx";
	}

	// getter & setter
	public LanririxGuestbook getGuestbook() {
		return guestbook;
	}

	public void setGuestbook(LanririxGuestbook guestbook) {
		this.guestbook = guestbook;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

}
