/*
 * Admin controller for channels, created per lookup because of the prototype scope. Its tree
 * actions (list, menu, select) turn channels into nested maps in the inherited items list for ajax
 * calls, and return a view name otherwise. The form actions (add, save, update, delete) load,
 * normalize and persist the inherited channel field. Its own parent and model fields hold entities
 * resolved for the add forms. Ajax branches return "ajaxSuccess", and non-ajax saves finish
 * through the inherited lanririx().
 */
package com.lanririx.cms.channel.web.action;

import com.lanririx.cms.base.LanririxBaseCmsAdminAction;
import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.model.entity.LanririxModel;
import com.lanririx.cms.model.service.LanririxModelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.cms.channelAction")
public class LanririxChannelAdminAction extends LanririxBaseCmsAdminAction<LanririxChannel, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxModelService modelService;

	/**
	 * Set by add() when the submitted channel carries a model id, and exposed to the view through
	 * getModel.
	 */
	private LanririxModel model;

	/**
	 * Set by add() and addSimple() from parentId, so the form can show the chosen parent.
	 */
	private LanririxChannel parent;

	// 菜单信息
	public String list() {
		// Roots are loaded on both paths; the ajax branch clears them again before returning, so
		// only the non-ajax "list" view gets them filled.
		roots = channelService.getChannelRoots();
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			// The "type" parameter selects the tree shape. "all" expands whole subtrees, any other
			// value marks items with children as "closed", and "combobox" or "all" with no id
			// wraps the result under a virtual root.
			String type = contextProvider.getRequest().getParameter("type");
			if (type == null) {
				type = "";
			}
			for (LanririxChannel channel : channelService.getChannelsByChannelIdAndWebsiteId(id, getSiteId(), -1)) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", channel.getId());
				item.put("text", channel.getName());
				item.put("name", channel.getName());
				item.put("url", channel.getUrl());
				item.put("code", channel.getCode());
				if (channel.getModel() != null) {
					item.put("model", channel.getModel().getCode());
					item.put("modelName", channel.getModel().getName());
				}

				item.put("sort", channel.getSort());
				item.put("description", channel.getDescription());
				// A null type throws here, and values other than 0, 1 and 2 leave the item with no
				// "type" key.
				if (channel.getType().equals(0)) {
					item.put("type", "菜单");
				} else if (channel.getType().equals(1)) {
					item.put("type", "单页");
				} else if (channel.getType().equals(2)) {
					item.put("type", "外链");
				}
				item.put("status", "运行中...");
				if (channel.getChildren().size() > 0) {
					if (type.equals("all")) {
						List<Map<String, Object>> childItems = new ArrayList<Map<String, Object>>();
						// The children are copied into a new ArrayList because getChildren takes a
						// List.
						List<LanririxChannel> childPermissions = new ArrayList<LanririxChannel>();
						childPermissions.addAll(channel.getChildren());
						item.put("children", getChildren(childItems, childPermissions));
					} else {
						item.put("state", "closed");
					}
				}
				// Only a top-level request (id null) of type combobox or all gathers items for the
				// virtual root; every other request puts them straight into items.
				if ((id == null && type.equals("combobox")) || (id == null && type.equals("all"))) {
					realRootItems.add(item);
				} else {
					items.add(item);
				}
			}
			if ((id == null && type.equals("combobox")) || (id == null && type.equals("all"))) {
				// The virtual root has an empty id, so choosing it in a combobox means "no
				// parent".
				virtualRootItem.put("id", "");
				virtualRootItem.put("name", "顶级栏目");
				virtualRootItem.put("text", "顶级栏目");
				virtualRootItem.put("url", null);
				virtualRootItem.put("icon", "icon-system");
				virtualRootItem.put("children", realRootItems);
				items.add(virtualRootItem);
			}
			roots.clear();
			return "ajaxSuccess";
		}
		return "list";
	}

	/**
	 * Recursively fills childItems depth first and returns that same list, so the whole subtree is
	 * built in one call. Every descendant gets the first type label whatever its type value, and
	 * no "sort" key. The recursion ends only if the channel tree has no cycles.
	 */
	private List<Map<String, Object>> getChildren(List<Map<String, Object>> childItems, List<LanririxChannel> channels) {
		for (LanririxChannel channel : channels) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", channel.getId());
			item.put("text", channel.getName());
			item.put("name", channel.getName());
			item.put("code", channel.getCode());
			if (channel.getModel() != null) {
				item.put("model", channel.getModel().getCode());
				item.put("modelName", channel.getModel().getName());
			}

			item.put("url", channel.getUrl());
			item.put("description", channel.getDescription());
			item.put("type", "菜单");
			item.put("status", "运行中...");
			if (channel.getChildren().size() > 0) {
				List<Map<String, Object>> cis = new ArrayList<Map<String, Object>>();
				List<LanririxChannel> childPermissions = new ArrayList<LanririxChannel>();
				childPermissions.addAll(channel.getChildren());
				item.put("children", getChildren(cis, childPermissions));
			}
			childItems.add(item);
		}
		return childItems;
	}

	/**
	 * Builds the admin navigation tree. With an id it returns that channel's children; without an
	 * id it nests the top-level channels inside a fixed tree of folder nodes.
	 */
	public String menu() {
		List<Map<String, Object>> citems = new ArrayList<Map<String, Object>>();
		if (ajax) {
			List<LanririxChannel> chls = channelService.getChannelsByChannelIdAndWebsiteId(id, getSiteId(), -1);
			for (LanririxChannel channel : chls) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", channel.getId());
				item.put("text", channel.getName());
				// Link choice: a model code links to the content list, e.g. model "news" and id 7
				// give sitePath + "/lanririx/admin/content/news/list/?channelId=7". A type-1
				// channel links to its single-page editor, and any other channel uses its own url.
				if (channel.getModel() != null && channel.getModel().getCode() != null) {
					item.put("url", getSitePath() + "/lanririx/admin/content/" + channel.getModel().getCode()
							+ "/list/?channelId=" + channel.getId());
				} else if (channel.getType().intValue() == 1) {
					item.put("url", getSitePath() + "/lanririx/admin/cms/channel/single/?id=" + channel.getId());
				} else {
					item.put("url", channel.getUrl());
				}
				item.put("type", "内部");
				item.put("status", "运行中...");
				if (channel.getChildren().size() > 0) {
					item.put("state", "closed");
				}
				if (id == null) {
					citems.add(item);
				} else {
					items.add(item);
				}
			}
			if (id == null) {
				List<Map<String, Object>> items1 = new ArrayList<Map<String, Object>>();
				// The items2 instance is reused as the children of several folder nodes below, so
				// adding to it changes all of them.
				List<Map<String, Object>> items2 = new ArrayList<Map<String, Object>>();
				Map<String, Object> item01 = new HashMap<String, Object>();
				item01.put("id", 1001);
				item01.put("text", "我的内容");
				item01.put("url", getSitePath() + "/lanririx/admin/content/news/my/");
				items2.add(item01);
				Map<String, Object> item02 = new HashMap<String, Object>();
				item02.put("id", 1001);
				item02.put("text", "我的文档");
				item02.put("state", "closed");
				item02.put("children", items2);

				items1.add(item02);
				Map<String, Object> item0 = new HashMap<String, Object>();
				item0.put("id", 1001);
				item0.put("text", "我的栏目");
				item0.put("url", getSitePath() + "/lanririx/admin/cms/channel/my/");
				// The channels collected into citems during the loop become the children of this
				// node.
				item0.put("children", citems);
				items1.add(item0);

				Map<String, Object> item50 = new HashMap<String, Object>();
				item50.put("id", 1001);
				item50.put("text", "站内资源");
				item50.put("state", "closed");
				item50.put("children", items2);
				items1.add(item50);

				Map<String, Object> item40 = new HashMap<String, Object>();
				item40.put("id", 1001);
				item40.put("text", "共享文档");
				item40.put("state", "closed");
				item40.put("children", items2);
				items1.add(item40);

				Map<String, Object> item20 = new HashMap<String, Object>();
				item20.put("id", 1001);
				item20.put("text", "网上邻居");
				item20.put("state", "closed");
				item20.put("children", items2);
				items1.add(item20);

				Map<String, Object> item30 = new HashMap<String, Object>();
				item30.put("id", 1001);
				item30.put("text", "回收站");
				item30.put("url", getAdminPath() + "/content/news/recycle-bin/");
				items1.add(item30);

				Map<String, Object> item00 = new HashMap<String, Object>();
				item00.put("id", 1001);
				item00.put("text", "我的站点");
				item00.put("children", items1);
				items.add(item00);
			}
			return "ajaxSuccess";
		}
		return "list";
	}

	public String index() {
		channel = channelService.findById(id);
		return "index";
	}

	// 首页菜单
	public String left() {
		roots = channelService.getChannelRoots();
		return "left";
	}

	// 首页菜单
	public String left1() {
		roots = channelService.getChannelRoots();
		return "left1";
	}

	/**
	 * With parentId set, the form starts from a new channel under the loaded parent. Otherwise a
	 * channel bound from the request may carry parent and model references that hold only ids.
	 * These are replaced with entities loaded from the services. Both branches return "add".
	 */
	public String add() {
		if (parentId != null) {
			parent = channelService.findById(parentId);
			channel = new LanririxChannel();
			channel.setParent(parent);
		}

		roots = channelService.getChannelRoots();

		if (channel == null || channel.getParent() == null || channel.getModel() == null) {
		} else {
			if (channel.getParent().getId() != null) {
				channel.setParent(channelService.findById(channel.getParent().getId()));
			}

			if (channel.getModel().getId() != null) {
				model = modelService.findById(channel.getModel().getId());
				channel.setModel(model);
			}
			return "add";
		}
		return "add";
	}

	/**
	 * 批量添加菜单
	 */
	public String batchAdd() {
		return "batchAdd";
	}

	public String addSimple() {
		if (parentId != null) {
			parent = channelService.findById(parentId);
			channel = new LanririxChannel();
			channel.setParent(parent);
		}
		return "addSimple";
	}

	public String editSimple() {
		channel = channelService.findById(id);
		return "editSimple";
	}

	/**
	 * Normalizes the bound channel before saving; channel.getParent() must be non-null, and a
	 * parent without an id makes the channel top-level.
	 */
	public String save() {
		if (channel.getParent().getId() == null) {
			channel.setParent(null);
		}
		channel.setDisabled(false);

		// With no directory, the directory defaults to the code. For every type except 2 the path
		// then equals the directory, so code "news" gives directory and path "news".
		if (channel.getDirectory() == null) {
			channel.setDirectory(channel.getCode());
		}

		// Type 1 channels have no model.
		if (channel.getType().equals(1)) {
			channel.setModel(null);
		}

		if (!channel.getType().equals(2)) {
			channel.setPath(channel.getDirectory());
		}

		// A model reference with no id is dropped, so the service never receives an empty model.
		if (channel.getModel() == null || channel.getModel().getId() == null) {
			channel.setModel(null);
		}

		// Defaults: a missing sort becomes 10 and a missing target becomes "_self".
		if (channel.getSort() == null) {
			channel.setSort(10);
		}

		if (channel.getTarget() == null) {
			channel.setTarget("_self");
		}

		channel.setSiteId(getSiteId());
		channelService.save(channel);
		if (ajax) {
			websites = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}

	public String edit() {
		channel = channelService.findById(id);
		return "edit";
	}

	/**
	 * Applies the same directory and path rules as save but leaves parent and model as bound. The
	 * result of updateDefault replaces channel, so later steps see the returned entity.
	 */
	public String update() {
		if (channel.getDirectory() == null) {
			channel.setDirectory(channel.getCode());
		}

		if (!channel.getType().equals(2)) {
			channel.setPath(channel.getDirectory());
		}
		channel = channelService.updateDefault(channel);
		if (ajax) {
			websites = null;
			return "ajaxSuccess";
		}

		return lanririx();
	}

	public String delete() {
		try {
			// A list of ids takes precedence over a single id. With neither set, nothing is
			// deleted and isLanririx still becomes true.
			if (ids != null) {
				channelService.deleteById(ids);
			} else if (id != null) {
				channelService.deleteById(id);
			}
			isLanririx = true;
		} catch (DataIntegrityViolationException e) {
			isLanririx = false;
		}
		if (ajax) {
			return "ajaxSuccess";
		}
		return lanririx();
	}

	public String load() {
		// Looks the channel up by channelId, not id, and also exposes it as the "channel" request
		// attribute.
		channel = channelService.findById(channelId);
		contextProvider.setRequestAttribute("channel", channel);
		return "success";
	}

	public String my() {
		return "my";
	}

	/**
	 * Unlike list, it walks all roots from getChannelRoots and expands every subtree under one
	 * virtual root whose text comes from getText.
	 */
	public String select() {
		roots = channelService.getChannelRoots();
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			for (LanririxChannel channel : roots) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", channel.getId());
				item.put("text", channel.getName());
				if (channel.getChildren().size() > 0) {
					List<Map<String, Object>> childItems = new ArrayList<Map<String, Object>>();
					List<LanririxChannel> childChannels = new ArrayList<LanririxChannel>();
					childChannels.addAll(channel.getChildren());
					item.put("children", getChildren(childItems, childChannels));
				}
				realRootItems.add(item);
			}

			virtualRootItem.put("id", "");
			virtualRootItem.put("text", getText("站点栏目"));
			virtualRootItem.put("icon", "icon-system");
			virtualRootItem.put("children", realRootItems);
			items.add(virtualRootItem);
			roots.clear();
			return "ajaxSuccess";
		}
		return "select";
	}

	public String singleUpdate() {
		channel = channelService.updateDefault(channel);
		if (ajax) {
			websites = null;
			return "ajaxSuccess";
		}
		// The redirect target returns to the single-page editor for the updated channel's id.
		redirectUrl = "/lanririx/admin/cms/channel/single/?id=" + channel.getId();
		return lanririx();
	}

	// 单页编辑
	public String single() {
		channel = channelService.findById(id);
		return "single";
	}

	public LanririxChannel getParent() {
		return parent;
	}

	public void setParent(LanririxChannel parent) {
		this.parent = parent;
	}

	@Override
	public LanririxChannel getChannel() {
		return channel;
	}

	@Override
	public void setChannel(LanririxChannel channel) {
		this.channel = channel;
	}

	public LanririxModel getModel() {
		return model;
	}

	public void setModel(LanririxModel model) {
		this.model = model;

	}

}
