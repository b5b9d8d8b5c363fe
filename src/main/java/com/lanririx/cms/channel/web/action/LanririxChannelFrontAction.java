/*
 * Front-end channel controller. Its list action builds the same kind of nested-map tree as the
 * admin side, but skips channels without a model. Its lanririx action loads the channel by id and
 * chooses a template path. A single page uses a single-page template, or the "content" entry of
 * the channel's JSON template field. Other channels use their model's "index" or "list" template.
 * When the channel's extension map names a content type, the template is rendered to text here and
 * returned with that type.
 */
package com.lanririx.cms.channel.web.action;

import com.lanririx.cms.base.LanririxBaseCmsFrontAction;
import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.framework.util.html.LanririxHtmlTemplateUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.cms.channelAction")
public class LanririxChannelFrontAction extends LanririxBaseCmsFrontAction<LanririxChannel, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxChannelService channelService;

	// 菜单信息
	public String list() {
		roots = channelService.getChannelRoots();
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			String type = contextProvider.getRequest().getParameter("type");
			if (type == null) {
				type = "";
			}
			// The two-argument lookup is used here; channels without a model are skipped below, so
			// they never appear in the tree.
			for (LanririxChannel channel : channelService.getChannelsByChannelIdAndWebsiteId(id, getSiteId())) {
				if (channel.getModel() == null) {
					continue;
				}
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", channel.getId());
				item.put("text", channel.getName());
				item.put("name", channel.getName());
				item.put("url", channel.getUrl());
				item.put("code", channel.getCode());
				item.put("sort", channel.getSort());
				item.put("description", channel.getDescription());
				if (channel.getModel() != null) {
					item.put("model", channel.getModel().getCode());
					item.put("modelName", channel.getModel().getName());
				}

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
						List<LanririxChannel> childPermissions = new ArrayList<LanririxChannel>();
						childPermissions.addAll(channel.getChildren());
						item.put("children", getChildren(childItems, childPermissions));
					} else {
						item.put("state", "closed");
					}
				}
				if ((id == null && type.equals("combobox")) || (type.equals("all"))) {
					realRootItems.add(item);
				} else {
					items.add(item);
				}
			}
			if ((id == null && type.equals("combobox")) || (id == null && type.equals("all"))) {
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
	 * Recursive like the admin variant, but child items carry only id, text, name, url and
	 * description. No model filter is applied below the first level.
	 */
	private List<Map<String, Object>> getChildren(List<Map<String, Object>> childItems, List<LanririxChannel> channels) {
		for (LanririxChannel channel : channels) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", channel.getId());
			item.put("text", channel.getName());
			item.put("name", channel.getName());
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

	public String lanririx() {
		if (id == null) {
			return errorMessage("common.page.not-exist");
		}
		channel = channelService.findById(id);
		// A missing channel is an error, and so is a channel without a model unless it is a type-1
		// single page.
		if (channel == null || (channel.getModel() == null && !Integer.valueOf(1).equals(channel.getType()))) {
			return errorMessage("common.page.not-exist");
		}
		if (channel != null) {
			if (channel.getType() != null && channel.getType().intValue() == 1) {
				templatePath = getTemplatePath("single", channel.getPath());
				templatePath = getTemplatePath("single", "single");
				String template = channel.getTemplate();
				// The template field is a JSON object; a non-empty "content" entry picks the
				// template through LanririxTemplateAdapter. A parse failure is printed and the
				// default path is kept.
				if (LanririxStringUtil.isNotEmpty(template)) {
					try {
						@SuppressWarnings("unchecked")
						Map<String, String> templates = (Map<String, String>) JSONUtil.deserialize(template);
						String content = templates.get("content");
						if (LanririxStringUtil.isNotEmpty(content)) {
							templatePath = LanririxTemplateAdapter.getTemplatePath(content);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				locations = channelService.getLocations(channel);
				return "lanririx";
			}
			// Channels with children use the model's "index" template, leaf channels its "list"
			// template; model code "article" with children gives getTemplatePath("article",
			// "index").
			if (channel.getChildren().size() > 0) {
				templatePath = getTemplatePath(channel.getModel().getCode(), "index");
			} else {
				templatePath = getTemplatePath(channel.getModel().getCode(), "list");
			}
		}
		locations = channelService.getLocations(channel);
		LanririxSOP.debug(templatePath);

		Map<String, String> extensionMap = channel != null ? channel.getExtensionMap() : null;
		// A non-empty "contentType" extension renders the template to text here and returns it
		// with that content type. If rendering fails, the empty text is rendered.
		if (extensionMap != null) {
			String contentType = extensionMap.get("contentType");
			if (LanririxStringUtil.isNotEmpty(contentType)) {
				String text = "";
				try {
					text = new LanririxHtmlTemplateUtil(freemarkerManager).statics(templatePath);
				} catch (TemplateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return render(text, contentType);
			}
		}
		return "lanririx";
	}
}
