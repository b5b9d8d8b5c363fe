/*
 * Handles the admin screens for template types. list fetches a page and the full list; for AJAX
 * requests it turns each type into an id/text map in items, optionally nested under one virtual
 * root, and returns ajaxSuccess. save stamps the current site and system ids before persisting,
 * edit loads by id for the form, update hands the bound templateType to updateDefault, and delete
 * removes by ids or id; save, update and delete then return lanririx().
 */
package com.lanririx.page.template.web.action;

import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.page.base.LanririxBasePageAdminAction;
import com.lanririx.page.template.entity.LanririxTemplateType;
import com.lanririx.page.template.service.LanririxTemplateTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/***
 * 站点模板类型
 * 
 */
@Scope("prototype")
@Controller("lanririx.admin.page.templateTypeAction")
public class LanririxTemplateTypeAction extends
		LanririxBasePageAdminAction<LanririxTemplateType, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxTemplateTypeService templateTypeService;

	// 实体
	private LanririxTemplateType templateType;

	@Override
	public String list() {
		pager = templateTypeService.findByPager(pager);
		list = templateTypeService.findAll();

		// 列表数据
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();

			String type = contextProvider.getRequest().getParameter("type");
			// A missing type parameter becomes an empty string, so the equals checks below never
			// see null and fall through to the flat layout.
			if (type == null) {
				type = "";
			}

			for (LanririxTemplateType tt : list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", tt.getId());// 选中后返回的值
				item.put("text", tt.getName());// 显示的值

				// With no id and type combobox or all, the maps become children of one virtual
				// root, so three types give items one entry with three children; any other case
				// appends each map straight to items.
				if ((id == null && type.equals("combobox")) || (id == null && type.equals("all"))) {
					// 添加到真正的根节点
					realRootItems.add(item);
				} else {
					// 添加到子节点
					items.add(item);
				}
			}
			if ((id == null && type.equals("combobox")) || (id == null && type.equals("all"))) {
				// 创建虚拟跟节点
				virtualRootItem.put("id", "");// 虚拟跟节点的id为空
				virtualRootItem.put("text",getText("站点模板类型"));// 虚拟根节点text
				virtualRootItem.put("url", null);// url null
				virtualRootItem.put("icon", "icon-system");// 虚拟跟节点的图标
				virtualRootItem.put("children", realRootItems);// 虚拟跟节点的子节点
				items.add(virtualRootItem);// 最终返回
			}
			LanririxSOP.debug("AJAX");
			// The entries have already been copied into item maps before the full list is emptied.
			list.clear();
			return "ajaxSuccess";
		}

		return "list";
	}

	@Override
	public String add() {
		return "add";
	}

	@Override
	public String save() {
		templateType.setWebsiteId(getSiteId());
		templateType.setSystemId(getSystemId());
		templateTypeService.save(templateType);
		addActionMessage("保存成功");
		return lanririx();
	}

	@Override
	public String edit() {
		templateType = templateTypeService.findById(id);
		return "edit";
	}

	@Override
	public String update() {
		templateTypeService.updateDefault(templateType);
		addActionMessage("修改成功");
		return lanririx();
	}

	@Override
	public String delete() {
		try {
			// ids takes precedence over id; when both are null nothing is deleted.
			if (ids != null) {
				templateTypeService.deleteById(ids);
			} else if (id != null) {
				templateTypeService.deleteById(id);
			}
		} catch (DataIntegrityViolationException e) {
			// A type still referenced elsewhere fails with an integrity violation, which becomes
			// an action error instead of propagating.
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}

	public LanririxTemplateType getTemplateType() {
		return templateType;
	}

	public void setTemplateType(LanririxTemplateType templateType) {
		this.templateType = templateType;
	}

}
