/*
 * Admin controller for friend link records, built anew on each lookup because of prototype scope,
 * so form state kept in its fields belongs to one instance. list pages records through the
 * service, add and edit load every category for the form's choices, and save, update and delete
 * change records before returning the base class's lanririx() result. save stamps the current site
 * and system ids onto the bound link before persisting it, while update passes the bound link to
 * updateDefault as it arrives.
 */
package com.lanririx.module.friendlink.web.action;

import com.lanririx.module.base.LanririxBaseModuleAdminAction;
import com.lanririx.module.friendlink.entity.LanririxFriendLink;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;
import com.lanririx.module.friendlink.service.LanririxFriendLinkCategoryService;
import com.lanririx.module.friendlink.service.LanririxFriendLinkService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * @类功能说明：后台友情链接管理类
 */
@Scope("prototype")
@Controller("lanririx.admin.module.friendlinkAction")
public class LanririxFriendLinkAdminAction extends LanririxBaseModuleAdminAction<LanririxFriendLink, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxFriendLinkService friendLinkService;
	@Autowired
	private LanririxFriendLinkCategoryService categoryService;
	private LanririxFriendLink friendLink;
	private List<LanririxFriendLinkCategory> categories;

	@Override
	public String list() {
		pager = friendLinkService.findByPager(pager);
		return "list";
	}

	public String add() {
		categories = categoryService.findAll();
		return "add";
	}

	public String save() {
		// friendLink must already be bound when save runs; a null link throws here before anything
		// is persisted.
		friendLink.setWebsiteId(getSiteId());
		friendLink.setSystemId(getSystemId());
		friendLinkService.save(friendLink);
		addActionMessage("保存成功");
		return lanririx();
	}

	public String edit() {
		categories = categoryService.findAll();
		friendLink = friendLinkService.findById(id);
		return "edit";
	}

	public String update() {
		// No site or system id is stamped on update, so whatever values the bound object carries
		// go to updateDefault.
		friendLinkService.updateDefault(friendLink);
		addActionMessage("修改成功");
		return lanririx();
	}

	public String delete() {
		try {
			// The single id is deleted first; if that raises DataIntegrityViolationException, the
			// ids batch below is never attempted.
			friendLinkService.deleteById(id);
			friendLinkService.deleteById(ids);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}

	public LanririxFriendLink getFriendLink() {
		return friendLink;
	}

	public void setFriendLink(LanririxFriendLink friendLink) {
		this.friendLink = friendLink;
	}

	public List<LanririxFriendLinkCategory> getCategories() {
		return categories;
	}

	public void setCategories(List<LanririxFriendLinkCategory> categories) {
		this.categories = categories;
	}
}
