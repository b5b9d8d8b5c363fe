/*
 * Public-facing friend link controller. list fetches every link, publishes the list as the request
 * attribute friendLinks and picks the list template, and apply shows the application form. save
 * stamps site and system ids on the submitted link, persists it, then calls apply so the form page
 * is shown again along with the success message. lanririx selects the module index template.
 */
package com.lanririx.module.friendlink.web.action;

import com.lanririx.module.base.LanririxBaseModuleFrontAction;
import com.lanririx.module.friendlink.entity.LanririxFriendLink;
import com.lanririx.module.friendlink.service.LanririxFriendLinkService;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.module.friendlinkAction")
public class LanririxFriendLinkFrontAction extends LanririxBaseModuleFrontAction<LanririxFriendLink, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxFriendLinkService friendLinkService;
	private LanririxFriendLink friendLink;
	/**
	 * Starts empty and is replaced wholesale by list; the list is neither filtered nor paged.
	 */
	private List<LanririxFriendLink> friendLinks = new ArrayList<LanririxFriendLink>();

	public LanririxFriendLink getFriendLink() {
		return friendLink;
	}

	public void setFriendLink(LanririxFriendLink friendLink) {
		this.friendLink = friendLink;
	}

	public String list() {
		friendLinks = friendLinkService.findAll();
		// Templates read the links from the request attribute named friendLinks; this class has no
		// getter for the list.
		contextProvider.setRequestAttribute("friendLinks", friendLinks);
		templatePath = LanririxTemplateAdapter.getTemplatePath("/module/friendlink/list.html");
		return "list";
	}

	public String apply() {
		templatePath = LanririxTemplateAdapter.getTemplatePath("/module/friendlink/apply.html");
		return "apply";
	}

	public String save() {
		friendLink.setWebsiteId(getSiteId());
		friendLink.setSystemId(getSystemId());
		friendLinkService.save(friendLink);
		addActionMessage("保存成功");
		return apply();
	}

	public String lanririx() {
		templatePath = LanririxTemplateAdapter.getTemplatePath("/module/friendlink/index.html");
		return "lanririx";
	}
}
