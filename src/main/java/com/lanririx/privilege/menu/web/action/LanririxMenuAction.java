/*
 * Handles the menu admin requests, reading its inputs from the setters below and from fields of
 * the base action such as id, ids, targetId, ajax, list and items. The listing actions (my, list,
 * map) ask the service for the children of id, with the user fixed at 1 and site and system taken
 * from the base action. Their ajax branches turn menus into maps in items and then null the entity
 * fields before returning "ajaxSuccess". sort renumbers siblings, and save fills in defaults
 * before persisting.
 */
package com.lanririx.privilege.menu.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.page.LanririxPaginationList;
import com.lanririx.privilege.menu.entity.LanririxMenu;
import com.lanririx.privilege.menu.service.LanririxMenuService;
import com.lanririx.privilege.user.service.LanririxUserService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * <p>
 * Title: LanririxMenuAction.java
 * </p>
 * 
 * <p>
 * Description: 菜单管理
 * </p>
 * 
 */
@Scope("prototype")
@Controller("lanririx.admin.privilege.menuAction")
public class LanririxMenuAction extends LanririxBaseCoreAdminAction<LanririxMenu, Long> {
	
	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxMenuService menuService;

	@Autowired
	private LanririxUserService userService;

	private LanririxMenu menu;

	private LanririxMenu parent;

	private Long parentId;

	/**
	 * Starts as an empty list because check() calls clear() on it; the ajax branches of other
	 * actions set it to null instead.
	 */
	private List<LanririxMenu> menus = new ArrayList<LanririxMenu>();

	private LanririxPaginationList<LanririxMenu> paginations;

	/**
	 * 方法注释：left
	 * 
	 * @return
	 */
	public String left() {
		return "left";
	}

	/**
	 * 获取我的主菜单
	 * 方法注释：my
	 * @return
	 */
	public String my() {
		// With a null id the DAO query matches menus whose parent is null, so the first call
		// returns the top level; menus of system 1 are included alongside the current system.
		if (ajax) {
			Long userId=1L;
			list = menuService.getMenus(null, id, userId, getSiteId(), getSystemId());
			for (LanririxMenu menu : list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", menu.getId());
				item.put("text", menu.getName());
				item.put("url", menu.getUrl());
				item.put("description", menu.getDescription());
				item.put("type", "内部");
				item.put("status", "运行中...");
				// Only menus that have children get a "state" key; leaf entries carry none.
				if(menu.getChildren().size()>0){
					item.put("state", "closed");
				}
				items.add(item);
			}
			// The entities are dropped once copied, so only items carries the result.
			list=null;
			LanririxSOP.debug("AJAX");
			return "ajaxSuccess";
		} else {
			return "my";
		}
	}
	
	/**
	 * 获取我的所有子菜单
	 * 方法注释：list
	 * @return
	 */
	public String list() {
		Long userId=1L;
		list = menuService.getMenus(null, id, userId, getSiteId(), getSystemId());
		if (ajax) {
			Map<String, Object> virtualRootItem=new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems=new ArrayList<Map<String,Object>>();
			

			// 筛选条件
			String type = contextProvider.getRequest().getParameter("type");
			// A missing filter becomes "" so the equals checks below never see null.
			if(type==null){
				type="";
			}
			for (LanririxMenu menu : list) {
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
				// With type "all" the whole subtree is embedded through getChildren; any other
				// type only marks the node closed.
				if (menu.getChildren().size() > 0) {
					if(type.equals("all")){
						List<Map<String, Object>> childItems=new ArrayList<Map<String,Object>>();
						List<LanririxMenu> childMenus=new ArrayList<LanririxMenu>();
						// The children are copied into an ArrayList because getChildren takes a
						// List.
						childMenus.addAll(menu.getChildren());
						item.put("children", getChildren(childItems,childMenus));
					}else {
						item.put("state", "closed");
					}
				}
				LanririxSOP.debug(type);
				// At the top level (id null) in combobox or all mode, entries are held back to be
				// nested under one virtual root. Example: type=combobox, id=null, two root menus;
				// items ends with one entry whose id is "" and whose children are those two.
				if(id==null && (type.equals("combobox") || type.equals("all"))){
					realRootItems.add(item);
				}else{
					items.add(item);
				}
			}
			// Same test as above; && binds tighter than ||, so this reads (id null and combobox)
			// or (id null and all).
			if(id==null && type.equals("combobox") || id==null && type.equals("all")){
				virtualRootItem.put("id", "");
				virtualRootItem.put("text", getText("lanririx.privilege.menu.system.top"));
				virtualRootItem.put("url", null);
				virtualRootItem.put("icon", "icon-system");
				virtualRootItem.put("children", realRootItems);
				items.add(virtualRootItem);
			}
			list = null;
			menu=null;
			menus=null;
			parent=null;
			return "ajaxSuccess";
		} else {
			return "list";
		}
	}

	/**
	 * 获取子菜单【递归算法】
	 * @param childItems
	 * @param menus
	 * @return
	 */
	private List<Map<String, Object>> getChildren(List<Map<String, Object>> childItems,List<LanririxMenu> menus) {
		// Depth first: each call fills the list it was given and returns it, and recursion stops
		// at menus without children. These entries carry no name or sort keys, unlike the
		// top-level ones in list().
		for (LanririxMenu menu : menus) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", menu.getId());
			item.put("text", menu.getName());
			item.put("url", menu.getUrl());
			item.put("description", menu.getDescription());
			item.put("icon", menu.getIcon());
			item.put("type", "菜单");
			item.put("status", "运行中...");
			if (menu.getChildren().size() > 0) {
				List<Map<String, Object>> cis=new ArrayList<Map<String,Object>>();
				List<LanririxMenu> childMenus=new ArrayList<LanririxMenu>();
				childMenus.addAll(menu.getChildren());
				item.put("children", getChildren(cis,childMenus));
			}
			childItems.add(item);
		}
		return childItems;
	}
	
	
	/**
	 * 获取我的子菜单
	 * 方法注释：addMy
	 * @return
	 */
	public String addMy() {
			return "addMy";
	}
	
	
	/**
	 * 
	 * 方法注释：addSimple
	 * 
	 * @return
	 */
	public String addSimple() {
		// The parent is loaded and a new menu attached to it only when parentId is given;
		// otherwise menu keeps whatever was bound.
		if (this.parentId != null) {
			// 绑定父级菜单
			this.parent = menuService.findById(this.parentId);
			// 新建菜单
			this.menu = new LanririxMenu();
			this.menu.setParent(parent);
		}
		return "addSimple";
	}
	
	
	/**
	 * 
	 * 方法注释：add
	 * 
	 * @return
	 */
	public String add() {
		if (this.parentId != null) {
			// 绑定父级菜单
			this.parent = menuService.findById(this.parentId);
			// 新建菜单
			this.menu = new LanririxMenu();
			this.menu.setParent(parent);
		}
		return "add";
	}

	/**
	 * 调整排序
	 * 方法注释：sort
	 * @return
	 */
	public String sort() {
		LanririxSOP.debug(id);
		LanririxSOP.debug(targetId);
		LanririxMenu menu = menuService.findById(id);
		LanririxMenu targetMenu = menuService.findById(targetId);
		LanririxSOP.debug(getSiteId()+"/"+getSystemId());
		// This clears only the parent field; the sibling query below uses parentId.
		if(menu.getParent()==null){
			parent=null;
		}
		// Siblings under parentId for user 1, ordered by sort, are the rows that get renumbered.
		list = menuService.getMenus(null, this.parentId, 1L,getSiteId(),getSystemId());
		// 上移
		if (menu.getSort() > targetMenu.getSort()) {
			for (LanririxMenu sortMenu : list) {
				LanririxSOP.debug(sortMenu.getSort()+"/"+menu.getSort()+"/"+sortMenu.getSort()+"/"+targetMenu.getSort());
				if (sortMenu.getSort() < menu.getSort()	&& sortMenu.getSort() > targetMenu.getSort()) {
					sortMenu.setSort(sortMenu.getSort() + 1);
					menuService.updateDefault(sortMenu);
				}
			}
			menu.setSort(targetMenu.getSort() + 1);
			this.menuService.updateDefault(menu);
		} else {
			// 下移
			for (LanririxMenu sortMenu : list) {
				// Moving down, example menu at 2 and target at 5: rows 3 and 4 become 2 and 3, the
				// menu takes 5 and the target drops to 4, so the menu again ends up after the
				// target.
				if (sortMenu.getSort() > menu.getSort()	&& sortMenu.getSort() < targetMenu.getSort()) {
					sortMenu.setSort(sortMenu.getSort() - 1);
					this.menuService.updateDefault(sortMenu);
				}
			}
			menu.setSort(targetMenu.getSort());
			this.menuService.updateDefault(menu);
			targetMenu.setSort(targetMenu.getSort() - 1);
			menuService.updateDefault(targetMenu);
		}
		if (ajax) {
			menu=null;
			targetMenu=null;
			list=null;
			return "ajaxSuccess";
		} else {
			return "success";
		}
	}
	
	/**
	 * 
	 * 方法注释：save
	 * 
	 * @return
	 */
	public String save() {
		// Expects the bound menu to carry a parent object; a parent whose id is null stands for a
		// top-level menu and is replaced by null.
		if(this.menu.getParent().getId()==null){
			this.menu.setParent(null);
		}
		// User 1 matches the userId the listing queries use, so saved menus show up in my, list
		// and map.
		this.menu.setUser(userService.findById(1L));
		this.menu.setIcon("icon-system");
		this.menu.setDisplay(true);
		this.menu.setMode("default");
		this.menu.setIsLanririx(false);
		this.menu.setExpand(false);
		this.menu.setDisplay(false);
		// Site and system come from the base action, so the DAO filters that use them find this
		// menu again.
		this.menu.setWebsiteId(getSiteId());
		this.menu.setSystemId(getSystemId());
		menuService.save(menu);
		if (ajax) {
			list=null;
			menu=null;
			menus=null;
			parent=null;
			return "ajaxSuccess";
		} else {
			return lanririx();
		}
	}

	/**
	 * 方法注释：edit
	 * 
	 * @return
	 */
	public String edit() {
		this.menu = menuService.findById(id);
		return "edit";
	}

	/**
	 * 方法注释：editSimple
	 * 
	 * @return
	 */
	public String editSimple() {
		this.menu = menuService.findById(id);
		return "editSimple";
	}
	
	/**
	 * 
	 * 方法注释：update
	 * 
	 * @return
	 */
	public String update() {
		// The bound menu is written as given; no defaults are filled in as in save().
		menuService.updateDefault(menu);
		if (ajax) {
			list=null;
			menu=null;
			menus=null;
			parent=null;
			return "ajaxSuccess";
		} else {
			return lanririx();
		}
	}

	/**
	 * 
	 * 方法注释：remove
	 * 
	 * @return
	 */
	public String remove() {
		LanririxSOP.debug("删除");
		
		if (ajax) {
			list=null;
			menu=null;
			menus=null;
			parent=null;
			return "ajaxSuccess";
		} else {
			return lanririx();
		}
	}

	/**
	 * 方法注释：restore
	 * 
	 * @return
	 */
	public String restore() {
		LanririxSOP.debug("还原");
		if (ajax) {
			list=null;
			menu=null;
			menus=null;
			parent=null;
			return "ajaxSuccess";
		} else {
			return "restoreSuccess";
		}
	}
	
	/**
	 * 删除菜单
	 * 方法注释：delete
	 * @return
	 */
	public String delete() {
		// The menu must exist, since its children are checked before any delete.
		menu=menuService.findById(id);
		if(menu.getChildren().size()>0){
			try {
				// With children, ids takes precedence over id, and a
				// DataIntegrityViolationException becomes an action error instead of propagating;
				// the leaf branch below has no such catch.
				if (ids != null) {
					this.menuService.deleteById(ids);
				} else if (id != null) {
					this.menuService.deleteById(id);
				}
			} catch (DataIntegrityViolationException e) {
				this.addActionError("记录已被引用，不能删除!");
			}
			// The result is set to "success" even when the delete was refused above.
			lanririx="success";
		}else{
			menuService.deleteById(id);
			lanririx="success";
		}
		
		
		if (ajax) {
			menu=null;
			menus=null;
			parent=null;
			return "ajaxSuccess";
		} else {
			return this.lanririx();
		}
	}
	
	/**
	 * 批量添加
	 * 方法注释：batchAdd
	 * @return
	 */
	public String  batchAdd(){
		String BATCH_ADD ="batchAdd"; 
		// parentId is only logged here; the view name is the same either way.
		if(parentId != null){
			LanririxSOP.debug(parentId);
		}
		return BATCH_ADD;
	}

	/**
	 * 启用
	 * 方法注释：enable
	 * @return
	 */
	public String enable() {
		LanririxSOP.debug("启用");
		if (ajax) {
			// In ajax mode the label is stored in lanririx instead of choosing a view.
			lanririx="启用";
			return "ajaxSuccess";
		} else {
			return "enableSuccess";
		}
	}

	/**
	 * 停用
	 * 方法注释：disable
	 * @return
	 */
	public String disable() {
		LanririxSOP.debug("停用");
		if (ajax) {
			lanririx="停用";
			return "ajaxSuccess";
		} else {
			return "disableSuccess";
		}
	}

	/**
	 * 方法注释：mine
	 * 
	 * @return
	 */
	public String mine() {
		return "mine";
	}
	
	/**
	 * 方法注释：addMine
	 * 
	 * @return
	 */
	public String addMine() {
		return "mine";
	}
	
	/**
	 * 菜单检索
	 * 
	 * 方法注释：search
	 * 
	 * @return
	 */
	public String search(){
		// 查询全部菜单，按名称分页
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(LanririxMenu.class);
		 // All menus are paged with no restrictions, 100 per page, with the pager's property set
		 // to "name".
		 pager.setProperty("name");
		 pager.setPageSize(100);
		 list = menuService.findByPager(pager, detachedCriteria).getList();
		return "search";
	}

	/**
	 * 地图显示菜单
	 * 方法注释：map
	 * @return
	 */
	public String map(){
		Long userId=1L;
		// Same child query as list(), rendered as the "map" view.
		list=menuService.getMenus(null, id, userId,getSiteId(),getSystemId());
		return "map";
	}
	
	/**
	 * 菜单名称判重
	 * 方法注释：check
	 * @return
	 */
	public String check() throws UnsupportedEncodingException {
		// The name arrives URL-encoded and is decoded as UTF-8; menu must have been bound or this
		// throws.
		String name=URLDecoder.decode(menu.getName(),"utf-8");
		LanririxMenu lanririxMenu = menuService.checkName(name, getSiteId(), getSystemId());
		// "success" means a menu with this name already exists in the same site and system, and
		// "fail" means the name is free.
		if( lanririxMenu!= null){
			lanririx="success";
		}else {
			lanririx="fail";
		}
		if (ajax) {
			menu=null;
			lanririxMenu=null;
			parent=null;
			// menus is cleared rather than nulled here, unlike the other ajax branches.
			menus.clear();
			return "ajaxSuccess";
		}else {
			return "check";
		}
	}
	
	public LanririxMenu getMenu() {
		return menu;
	}

	public void setMenu(LanririxMenu menu) {
		this.menu = menu;
	}

	public LanririxMenu getParent() {
		return parent;
	}

	public void setParent(LanririxMenu parent) {
		this.parent = parent;
	}

	/**
	 * Overrides the base action's accessor so parentId binds to this class's field.
	 */
	@Override
	public Long getParentId() {
		return parentId;
	}

	@Override
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public List<LanririxMenu> getMenus() {
		return menus;
	}

	public void setMenus(List<LanririxMenu> menus) {
		this.menus = menus;
	}

	public LanririxPaginationList<LanririxMenu> getPaginations() {
		return paginations;
	}

	public void setPaginations(LanririxPaginationList<LanririxMenu> paginations) {
		this.paginations = paginations;
	}

	
	

}
