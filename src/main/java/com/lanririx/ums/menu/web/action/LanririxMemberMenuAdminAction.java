/*
 * Admin action for the menu tree. It uses the prototype scope, so each instance holds one
 * request's fields. Plain list requests return the "list" view. Ajax list requests turn root menus
 * and their descendants into nested maps in the inherited items list, shaped by the "type"
 * parameter and id, and return "ajaxSuccess". Add, edit, save, update and delete go through the
 * menu service. Delete turns foreign-key failures into an action error.
 */
package com.lanririx.ums.menu.web.action;

import com.lanririx.ums.base.LanririxBaseUmsAdminAction;
import com.lanririx.ums.menu.entity.LanririxMemberMenu;
import com.lanririx.ums.menu.service.LanririxMemberMenuService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * 网站权限菜单（本网站内的各个功能组成的树形菜单）后台 提交表单Action +
 * 仅当是json请求的时候使用的返回dataGrid数据
 */
@Scope("prototype")
@Controller("lanririx.admin.ums.menuAction")
public class LanririxMemberMenuAdminAction extends LanririxBaseUmsAdminAction<LanririxMemberMenu, Long> {

	private static final long serialVersionUID = 1L;
	/** 菜单组件 Service 接口 */
	@Autowired
	private LanririxMemberMenuService menuService;
	/** 需要修改菜单组件的实体 */
	private LanririxMemberMenu menu;

	public LanririxMemberMenu getMemberMenu() {
		return menu;
	}

	public void setMemberMenu(LanririxMemberMenu menu) {
		this.menu = menu;
	}

	@Override
	public String list() {
		// Only root menus are loaded here; deeper levels are reached through each entity's
		// children.
		list = menuService.getRootMenus();
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			// 0获得请求值
			HttpServletRequest request = contextProvider.getRequest();
			// 1.后台标记区分
			String type = request.getParameter("type");
			// A missing type becomes "", which means a flat list of roots with collapsed branches.
			if(type == null) type = "";			
			// 获取顶级菜单
			for (LanririxMemberMenu menu : this.list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", menu.getId());
				item.put("text", menu.getName());
				item.put("name", menu.getName());
				item.put("url", menu.getUrl());
				item.put("sort", menu.getSort());
				item.put("icon", menu.getIcon());				
				item.put("description", menu.getDescription());
				item.put("type", "菜单");
				item.put("status", "运行中...");
				if (menu.getChildren().size() > 0) {
					// 获取子菜单
					if (type.equals("all") || type.equals("menu")) {
						List<Map<String, Object>> childItems = new ArrayList<Map<String, Object>>();
						List<LanririxMemberMenu> childPermissions = new ArrayList<LanririxMemberMenu>();
						childPermissions.addAll(menu.getChildren());
						item.put("children", this.getChildren(childItems, childPermissions));
					} else { // 单独的菜单管理页面，不用显示子菜单
						item.put("state", "closed");
					}
				}
				// With no id and type "combobox" or "all", or with type "menu", roots are
				// collected under a virtual root; otherwise they go straight into items.
				if (((id == null) && (type.equals("combobox") || type.equals("all"))) || type.equals("menu"))
					realRootItems.add(item);
				else
					super.items.add(item);
			}
			// Same condition as above. The virtual root has an empty id and holds every real root
			// as a child.
			if (((id == null) && type.equals("combobox")) || 
					((id == null) && type.equals("all")) || 
					type.equals("menu")){
				virtualRootItem.put("id", "");
				virtualRootItem.put("text", this.getText("会员中心顶级菜单权限"));
				virtualRootItem.put("url", null);
				virtualRootItem.put("icon", "icon-system");
				virtualRootItem.put("children", realRootItems);
				super.items.add(virtualRootItem);
			}
			// The entity list is emptied once converted, leaving the maps in items as the data
			// built for the ajax reply.
			this.list.clear();		
		}else{
			return "list";
		}
		
		return "ajaxSuccess";
	}

	//递归获取子对象
	private List<Map<String, Object>> getChildren(
			List<Map<String, Object>> childItems,
			List<LanririxMemberMenu> menus) {
		// Depth-first: each menu with children gets a fresh list filled by a recursive call.
		// Unlike root items, these maps carry no name or sort.
		for (LanririxMemberMenu menu : menus) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", menu.getId());
			item.put("text", menu.getName());
			item.put("url", menu.getUrl());
			item.put("description", menu.getDescription());
			item.put("icon", menu.getIcon());
			item.put("type", "菜单");
			item.put("status", "运行中...");
			if (menu.getChildren().size() > 0) {
				List<Map<String, Object>> cis = new ArrayList<Map<String, Object>>();
				List<LanririxMemberMenu> childPermissions = new ArrayList<LanririxMemberMenu>();
				childPermissions.addAll(menu.getChildren());
				item.put("children", this.getChildren(cis, childPermissions));
			}
			childItems.add(item);
		}
		return childItems;
	}

	@Override
	public String add() {
		return "add";
	}

	@Override
	public String save() {
		menuService.save(menu);
		addActionMessage("保存成功");
		lanririx = "success";
		return lanririx();
	}

	@Override
	public String edit() {
		// Loads the entity named by the inherited id into the field the edit form binds to.
		menu = menuService.findById(id);
		return "edit";
	}

	@Override
	public String update() {
		menuService.updateDefault(menu);
		addActionMessage("修改成功");
		lanririx = "success";
		return lanririx();
	}

	@Override
	public String delete() {
		//异常处理，外键如果被引用无法删除
		try {
			// A batch of ids takes precedence; a single id is used only when ids is null.
			if (ids != null) {
				menuService.deleteById(ids);
			} else if (id != null) {
				menuService.deleteById(id);
			}
		} catch (DataIntegrityViolationException e) {
			this.addActionError("记录已被引用，不能删除!");
		}
		lanririx = "success";
		return lanririx();//返回成功
	}
}
