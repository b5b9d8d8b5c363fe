/*
 * Handles admin requests for permissions. It lists them as tree items, prepares add and edit
 * forms, saves, updates, checks names, deletes, and starts XML export or import of one install
 * file. Request-bound fields such as permission, url and id carry input in, while the inherited
 * items list and status strings carry results out. Prototype scope gives each lookup a fresh
 * instance, so these fields are not shared between requests.
 */
package com.lanririx.privilege.permission.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.web.page.LanririxPaginationList;
import com.lanririx.privilege.permission.entity.LanririxPermission;
import com.lanririx.privilege.permission.service.LanririxPermissionService;
import com.lanririx.privilege.user.entity.LanririxUser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
@Controller("lanririx.admin.privilege.permissionAction")
public class LanririxPermissionAction extends LanririxBaseCoreAdminAction<LanririxPermission, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxPermissionService permissionService;
	private LanririxPermission permission;
	private String name;
	private String url;
	private LanririxUser user;
	private List<LanririxPermission> roots = new ArrayList<LanririxPermission>();
	private LanririxPaginationList<LanririxPermission> paginations;
	
	/**
	 * The file lives at lanririx/install/config/permission.xml under the application root, and
	 * lanririx becomes success only when the service returns 1.
	 */
	public String export(){
		String xmlPath = LanririxApplicationUtil.getRoot()+"lanririx/install/config/permission.xml";
		if(permissionService.exportPermissionToXML(xmlPath,"UTF-8")==1){
			lanririx = "success";
		}else{
			lanririx = "fail";
		}
		if (ajax) {
			permission = null;
			return "ajaxSuccess";
		}else{
			return "export";
		}
	}
	
	/**
	 * Reads the same file that export writes and saves entries under the current site and system;
	 * the non-AJAX branch also returns the export result name.
	 */
	public String importPermission(){
		String xmlPath = LanririxApplicationUtil.getRoot()+"lanririx/install/config/permission.xml";
		if(permissionService.importPermissionFromXML(xmlPath,this.getSiteId(),this.getSystemId())==1){
			lanririx = "success";
		}else{
			lanririx = "fail";
		}
		if (ajax) {
			permission = null;
			return "ajaxSuccess";
		}else{
			return "export";
		}
	}
	
	/**
	 * With no id, the roots of the current site and system are listed; with an id, that
	 * permission's children are copied into a list so they can be read by index.
	 */
	public String list() {	
		if(id==null){
			roots = permissionService.getPermissionRoots(this.getSiteId(),this.getSystemId());
		}else{
			LanririxPermission parent = this.permissionService.findById(id);
			roots = new ArrayList<LanririxPermission>(parent.getChildren());
		}
		if(ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			// A null type is treated as empty. all, operate and menu embed every descendant, while
			// any other value marks nodes that have children as closed. For example, type=combobox
			// with no id yields one virtual root that holds the real roots, each marked closed.
			String type = contextProvider.getRequest().getParameter("type");
			if(type==null) {
				type ="";
			}
			for(int i=0,count=roots.size(); i<count; i++) {
				LanririxPermission permission = roots.get(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", permission.getId());
				item.put("index", i+1);
				item.put("text", permission.getName());
				item.put("name", permission.getName());
				// Map entries overwrite any earlier id, index, text or name key of the same name,
				// and sort, description, type and status are written afterwards, so they win over
				// the map.
				for(Map.Entry<String, String> entity : permission.getLanririxMap().entrySet()){
					item.put(entity.getKey(), entity.getValue());
				}
				item.put("sort", permission.getSort());
				item.put("description", permission.getDescription());
				// type and status are fixed display labels (menu, running), not values taken from
				// the entity.
				item.put("type", "菜单");
				item.put("status", "运行中...");
				if(permission.getChildren().size()>0){
					if(type.equals("all") || type.equals("operate") || type.equals("menu")){
						List<Map<String, Object>> childItems = new ArrayList<Map<String, Object>>();
						List<LanririxPermission> childPermissions = new ArrayList<LanririxPermission>();
						childPermissions.addAll(permission.getChildren());
						item.put("children", this.getChildren(childItems, childPermissions));
					} else {
						item.put("state", "closed");
					}
				}
				if(id==null && (type.equals("combobox") || type.equals("all") || type.equals("operate") || type.equals("menu"))){
					realRootItems.add(item);
				} else {
					this.items.add(item);
				}
			}
			// Because && binds tighter than ||, this is true exactly when id is null and type is
			// one of the four values tested above.
			if(id==null && type.equals("combobox") || id==null && type.equals("all") || id==null && type.equals("operate") || id==null && type.equals("menu")) {
				virtualRootItem.put("id", "");
				virtualRootItem.put("text", getText("lanririx.privilege.permission.system.top"));
				virtualRootItem.put("url", null);
				virtualRootItem.put("icon", "icon-system");
				virtualRootItem.put("children", realRootItems);
				this.items.add(virtualRootItem);
			}
			// Once the data has been copied into items, roots is emptied, so getRoots returns an
			// empty list for the rest of the request.
			roots.clear();
			return "ajaxSuccess";
		}else{
			return "list";
		}
	}
	
	/**
	 * Appends one item per permission and recurses, so the whole subtree is embedded. Unlike the
	 * top level, it writes no name or sort key, and index restarts at 1 in each sibling list.
	 */
	private List<Map<String, Object>> getChildren(List<Map<String, Object>> childItems, List<LanririxPermission> permissions) {
		for(int i=0,count=permissions.size(); i<count; i++) {
			LanririxPermission permission = permissions.get(i);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", permission.getId());
			item.put("index", i+1);
			item.put("text", permission.getName());
			for(Map.Entry<String, String> entity : permission.getLanririxMap().entrySet()){
				item.put(entity.getKey(), entity.getValue());
			}
			item.put("description", permission.getDescription());
			item.put("type", "菜单");
			item.put("status", "运行中...");
			if(permission.getChildren().size()>0){
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				List<LanririxPermission> childPermissions = new ArrayList<LanririxPermission>();
				childPermissions.addAll(permission.getChildren());
				item.put("children", this.getChildren(list, childPermissions));
			}
			childItems.add(item);
		}
		return childItems;
	}
	
	public String add() {
		if(parentId!=null){
			LanririxPermission parent = this.permissionService.findById(parentId);
			permission = new LanririxPermission();
			permission.setParent(parent);
		}
		return "add";
	}
	
	public String addSimple() {
		if(parentId!=null){
			LanririxPermission parent = this.permissionService.findById(parentId);
			permission = new LanririxPermission();
			permission.setParent(parent);
		}
		return "addSimple";
	}
	
	/**
	 * Packs url and a fixed icon into JSON stored as lanririx; if serializing fails, the save goes
	 * on with the old value. The bound permission must have a non-null parent object.
	 */
	public String save() {
		Map<String, Object> lanririxMap = new HashMap<String, Object>();
		lanririxMap.put("url", url);
		lanririxMap.put("icon", "icon-system");
		try {
			permission.setLanririx(JSONUtil.serialize(lanririxMap));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A parent without an id is dropped, so the permission is saved as a root.
		if(this.permission.getParent().getId()==null){
			this.permission.setParent(null);
		}
		this.permission.setCode("default");
		this.permission.setWebsiteId(this.getSiteId());
		this.permission.setSystemId(this.getSystemId());
		this.permission.setType("lanririx");
		this.permissionService.save(this.permission);
		permission = null;
		if (ajax) {
			lanririxResult = "success";
			return "ajaxSuccess";
		}else{
			return this.lanririx();
		}
	}
	
	public String edit() {
		this.permission = this.permissionService.findById(id);
		return "edit";
	}
	
	public String editSimple() {
		this.permission = this.permissionService.findById(id);
		return "editSimple";
	}	
	
	/**
	 * lanririx becomes success when the URL-decoded name is already taken in the current site and
	 * system, and fail when it is free.
	 */
	public String checkName() throws UnsupportedEncodingException {
		String name = URLDecoder.decode(permission.getName(),"UTF-8");
		this.permission = this.permissionService.getLanririxPermissionByName(name,this.getSiteId(), this.getSystemId());
		if(permission==null){
			lanririx = "fail";
		}else{
			lanririx = "success";
		}
		permission = null;
		return "ajaxSuccess";
	}

	public String update() {
		Map<String, String> lanririxMap = new HashMap<String, String>();
		lanririxMap.put("url", url);
		lanririxMap.put("icon", "icon-system");
		try {
			permission.setLanririx(JSONUtil.serialize(lanririxMap));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.permissionService.updateDefault(permission);
		if (ajax) {
			permission = null;
			return "ajaxSuccess";
		}else{
			return this.lanririx();
		}
	}
	
	/**
	 * A permission that still has children is not deleted, and lanririxResult is set to fail. This
	 * check covers only id, so a batch in ids is deleted without it. Any exception during deletion
	 * sets the result to role.
	 */
	public String delete() {
		this.permission = id == null ? null : this.permissionService.findById(id);
		int count = this.permission == null ? 0 : this.permission.getChildren().size();
		if (count > 0) {
			this.lanririxResult = "fail";
		}else{
			try{
				if(id!=null){
					this.permissionService.deleteById(id);
				}else if(ids!=null){
					this.permissionService.deleteById(ids);
				}
				this.lanririxResult = "success";
			}catch(Exception e){
				this.lanririxResult = "role";
			}
		}
		if (ajax) {
			permission = null;
			return "ajaxSuccess";
		}else{
			return this.lanririx();
		}
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LanririxPermission getPermission() {
		return permission;
	}

	public void setPermission(LanririxPermission permission) {
		this.permission = permission;
	}

	public LanririxUser getUser() {
		return user;
	}

	public void setUser(LanririxUser user) {
		this.user = user;
	}
	
	@Override
	public List<LanririxPermission> getRoots() {
		return roots;
	}

	@Override
	public void setRoots(List<LanririxPermission> roots) {
		this.roots = roots;
	}

	public LanririxPaginationList<LanririxPermission> getPaginations() {
		return paginations;
	}

	public void setPaginations(LanririxPaginationList<LanririxPermission> paginations) {
		this.paginations = paginations;
	}
}
