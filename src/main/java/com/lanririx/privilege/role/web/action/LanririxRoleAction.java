/*
 * A Struts2 admin action for roles. It lists roles as tree data for ajax requests, handles create,
 * edit and delete, and reads and stores which permissions a role holds. Request parameters such as
 * id, ids, parentId and ajax reach it through fields inherited from the base action, and results
 * go back through inherited holders such as pager, items and exmays. Each ajax branch nulls fields
 * like role, pager and userRoles before returning "ajaxSuccess", so the role objects themselves
 * are not what the caller gets back.
 */
package com.lanririx.privilege.role.web.action;

import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.privilege.base.LanririxBasePrivilegeAdminAction;
import com.lanririx.privilege.permission.entity.LanririxPermission;
import com.lanririx.privilege.permission.service.LanririxPermissionService;
import com.lanririx.privilege.role.entity.LanririxRole;
import com.lanririx.privilege.role.service.LanririxRoleService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each request a new instance, so per-request state can live in fields.
 */
@Scope("prototype")
@Controller("lanririx.admin.privilege.roleAction")
public class LanririxRoleAction extends LanririxBasePrivilegeAdminAction<LanririxRole,Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxRoleService roleService;
	@Autowired
	private LanririxPermissionService permissionService;
	
	private LanririxRole role;
	/**
	 * Filled by add with the permission roots of the current site and system.
	 */
	private List<LanririxPermission> permissionRoots = new ArrayList<LanririxPermission>();
	private List<LanririxPermission> permissions = new ArrayList<LanririxPermission>();
	
	private List<LanririxRole> userRoles = new ArrayList<LanririxRole>();

	private Long[] permissionIds;
	
	/**
	 * Loads a page of all roles. In ajax mode, id is taken as a user id and each role the user
	 * already holds is marked "checked". The contains test depends on how LanririxRole defines
	 * equals.
	 */
	public String modifyUserRole(){
		
		pager = roleService.findByPager(pager);
		
		if(ajax){
			
			DetachedCriteria detachedCriteria =  DetachedCriteria.forClass(LanririxRole.class);
			
			Set<Long> idSet = new HashSet<Long>(); 
			idSet.add(id);
			
			// Joins the role's users collection and keeps roles whose user set contains the given
			// id. ROOT_ENTITY makes the query return LanririxRole objects rather than joined rows.
			detachedCriteria.createAlias("users",  "us").add(Restrictions.in("us.id", idSet));
			detachedCriteria.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
			
			userRoles = roleService.findByPager(new LanririxPager<LanririxRole>(), detachedCriteria).getList();
			
			
			
			Map<String,Object> virtualRootItem = new HashMap<String,Object>();
			List<Map<String,Object>> realRootItems = new ArrayList<Map<String,Object>>();
			
			for(LanririxRole role : pager.getList()){
				{
					Map<String,Object> item = new HashMap<String, Object>();
					item.put("id", role.getId()); 
					item.put("text", role.getName());
					item.put("url", "url");					
					item.put("description", role.getDescription());
					item.put("type", "内部");
					item.put("status", "运行中...");
					
					item.put("img", role.getIcon());

					
					if(userRoles.contains(role)) {
						item.put("checked", true);
					}
					realRootItems.add(item);
				}
			}
			
			// A single virtual root with an empty id holds every role as a child, so items gains
			// exactly one entry.
			virtualRootItem.put("id", "");
			virtualRootItem.put("text", getText("站点角色"));
			virtualRootItem.put("url", null);
			virtualRootItem.put("icon", "icon-system");
			
			virtualRootItem.put("children", realRootItems);
			
			items.add(virtualRootItem);

			
			pager=null;
			userRoles=null;
			return "ajaxSuccess";
			
		}else{
			return "success";
		}
	}
	
	@Override
	public String list() {
		
		// Here id is an organization id. Without it, every role in the page is listed.
		pager = id == null ? roleService.findByPager(pager) : roleService.findByPager(pager, DetachedCriteria.forClass(LanririxRole.class).add(Restrictions.eq("organization.id", id)));
		
		if(ajax){
			
			Map<String,Object> virtualRootItem = new HashMap<String,Object>();
			List<Map<String,Object>> realRootItems = new ArrayList<Map<String,Object>>();
			
			for(LanririxRole role : pager.getList()){
				// Repeats the organization filter in memory, so a role with no organization is
				// dropped whenever id is set.
				if(id==null||role.getOrganization()!=null&&role.getOrganization().getId().equals(id)) {
					Map<String,Object> item = new HashMap<String, Object>();
					item.put("id", role.getId()); 
					item.put("text", role.getName());
					item.put("url", "url");					
					item.put("description", role.getDescription());
					item.put("type", "内部");
					item.put("status", "运行中...");
					realRootItems.add(item);
					
				}
				
			}
			
			virtualRootItem.put("id", "");
			virtualRootItem.put("text", getText("站点角色"));
			virtualRootItem.put("url", null);
			virtualRootItem.put("icon", "icon-system");
			
			virtualRootItem.put("children", realRootItems);
			pager=null;
			items.add(virtualRootItem);
			
			role = null;
			
			return "ajaxSuccess";
		}else{
			return "list";
		}
	}
	
	@Override
	public String information() {
		role = roleService.findById(id);
		return "information";
	}
	
	@Override
	public String add() {
		
		// parentId is looked up as a role, and the new role only inherits that role's
		// organization.
		if(parentId!=null){
			LanririxRole parent = roleService.findById(parentId);
			role = new LanririxRole();
			role.setOrganization(parent.getOrganization());
		}
		permissionRoots = permissionService.getPermissionRoots(getSiteId(), getSystemId());
		
		if(ajax){
			role = null;
			return "ajaxSuccess";
		}
		return "add";
	}

	@Override
	public String save() {
		
		// New roles always get the current site and system, isLanririx false and sort 10,
		// overriding whatever the request sent.
		role.setWebsiteId(getSiteId());
		role.setSystemId(getSystemId());
		role.setIsLanririx(false);
		role.setSort(10);
		roleService.save(role);
		
		if(ajax){
			role = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}

	@Override
	public String edit() {
		
		role = roleService.findById(id);
		
		if(ajax){
			role = null;
			return "ajaxSuccess";
		}
		return "edit";
	}

	@Override
	public String update() {
		
		roleService.updateDefault(role);
		
		if(ajax){
			role = null;
			return "ajaxSuccess";
		}
		
		return lanririx();
	}

	@Override
	public String delete() {

		// Stops at the first role that still has users and sets lanririx to its name plus "_fail".
		// Roles earlier in ids are already deleted and later ones are left alone. Example: ids
		// [3,5,7] where role 5 has users deletes role 3 only.
		try{
			if(ids!=null){
				for(Long roleId : ids){
					LanririxRole role = roleService.findById(roleId);
					if(role.getUsers().size()!=0){
						lanririx = role.getName()+"_fail";
						break;
					}else{
						roleService.deleteById(roleId);
					}
				}
			}
		}catch(DataIntegrityViolationException e){
			// A referenced record that the database refuses to delete becomes an action error
			// instead of an exception.
			addActionError("记录已被引用，不能删除!");
		}
		
		if(ajax){
			role = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}
	
	/**
	 * Returns the role's permission ids through the inherited ids array, in the set's iteration
	 * order.
	 */
	public String permissions(){
		role = roleService.findById(id);
		
		Set<LanririxPermission> permissions = role.getPermissions();
		ids = new Long[permissions.size()];
		int i=0;
		for(LanririxPermission permission:permissions){
			ids[i]=permission.getId();
			++i;
		}
		
		role = null;
		permissions = null;
		
		return "ajaxSuccess";
	}

	/**
	 * Reports which permissions of the requested type the role with this id holds. The first query
	 * collects every permission id of that type. The second keeps only those linked to the role.
	 * Each match becomes a map holding siteId, plus channelId for "channel", and its "access"
	 * value mapped to "1". Example: a site permission with access "view" on site 2 gives
	 * {siteId:2, view:"1"}.
	 */
	public String sitePermissions(){
		
		String type = contextProvider.getRequest().getParameter("type");
		
		DetachedCriteria permissionCriteria = DetachedCriteria.forClass(LanririxPermission.class);
		permissionCriteria.add(Restrictions.eq("type", type));
		LanririxPager<LanririxPermission> lanririxPager = new LanririxPager<LanririxPermission>();
		List<LanririxPermission> ps = permissionService.findByPager(lanririxPager, permissionCriteria).getList();

		Long[] pIds = new Long[ps.size()];
		int i=0;
		for(LanririxPermission lanririxPermission : ps){
			pIds[i] = lanririxPermission.getId();
			i++;
		}
		
		
		// 在上述权限中，只取当前角色拥有的
		DetachedCriteria permissionCriteria2 = DetachedCriteria.forClass(LanririxPermission.class);
		permissionCriteria2.createAlias("roles", "rs").add(Restrictions.eq("rs.id", id));
		permissionCriteria2.add(Restrictions.in("id", pIds));
		LanririxPager<LanririxPermission> lanririxPager2 = new LanririxPager<LanririxPermission>();
		// An empty id list skips the second query and yields an empty result.
		List<LanririxPermission> ps2 = pIds.length == 0 ? new ArrayList<LanririxPermission>() : permissionService.findByPager(lanririxPager2, permissionCriteria2).getList();
		

		for(LanririxPermission p : ps2){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("siteId", p.getWebsiteId());
			if(type.equals("channel")){
				map.put("channelId", p.getLanririxMap().get("channelId"));
			}
			map.put(p.getLanririxMap().get("access"),"1");
			exmays.add(map);
		}
		
		ps.clear();
		ps2.clear();
		role = null;
		permissions = null;
		
		return "ajaxSuccess";
	}
	
	/**
	 * Applies permission changes for the type named in the "type" parameter, using the ids in the
	 * "<type>Ids" parameter.
	 */
	public String savePermissions(){
		
		role = roleService.findById(id);
		
		String type = contextProvider.getRequest().getParameter("type");
		
		Map<String, Object> params = contextProvider.getRequest().getParameterMap();
		
		if(params!=null&&params.size()>0){
			String[] typeIds = (String[]) params.get(type+"Ids");
			if(typeIds!=null){
				// "operate" replaces the role's whole permission set with new objects that carry
				// only the submitted ids.
				if(type.equals("operate")){
					
					Set<LanririxPermission> newPermissions = new HashSet<LanririxPermission>();
					role.getPermissions().clear();
					
					for(String id : typeIds){
						LanririxPermission newPermission = new LanririxPermission(Long.parseLong(id));
						
						role.addToPermissions(newPermission);
						
					}
					roleService.updateDefault(role);
					role = null;
					return "ajaxSuccess";
					
				}else{
					// Gathers all permissions of the given type for the i-th site or channel id.
					// findAll runs once per id.
					for(int i=0;i<typeIds.length;i++){
						List<LanririxPermission> ps = new ArrayList<LanririxPermission>();
						if(type.equals("site")){
							
							for(LanririxPermission p : permissionService.findAll()){
								if(p.getWebsiteId().equals(Long.parseLong(typeIds[i])) && p.getType().equals(type)){
									ps.add(p);
								}
							}
						}
						if(type.equals("channel")){
							for(LanririxPermission p : permissionService.findAll()){
								if(p.getType().equals(type) && p.getLanririxMap().get("channelId").equals(typeIds[i])){
									ps.add(p);
								}
							}
							
						}
						
						// Every other parameter ending in "s" names an access kind once the "s" is
						// removed. Its i-th value belongs to the i-th typeId, so each such
						// parameter needs at least as many values as there are typeIds. Example:
						// siteIds=[4,9] with views=[1,-1] grants site 4's "view" permission and
						// removes site 9's.
						for (Map.Entry<String, Object> param : params.entrySet()) { 
							String name = param.getKey();
							String[] values = (String[]) param.getValue();
							
							if(name.equals(type+"Ids")){
								continue;
							}

							if(name.endsWith("s")){
								String myName = name.substring(0, name.length()-1); //去除 name中的 s
								Iterator<LanririxPermission> it = ps.iterator();
								while (it.hasNext()){
									LanririxPermission lanririxPermission = it.next();
									if (lanririxPermission.getLanririxMap().get("access").equals(myName)){
										LanririxSOP.debug("##"+lanririxPermission.getId()+name);
										String value = values[i];
										// "-1" removes the permission and "1" adds it. Any other
										// value leaves the role unchanged for that permission.
										if(value.equals("-1")){
											it.remove();
											role.getPermissions().remove(lanririxPermission);
										}else if(value.equals("1")){
											role.addToPermissions(lanririxPermission);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		
		// Persists the role even when no parameters or typeIds were sent.
		roleService.updateDefault(role);
		role = null;
		return "ajaxSuccess";
	}
	
	
	
	
	/**
	 * Sets the result key to "success" and then delegates to the inherited lanririx().
	 */
	public String addSimple(){
		lanririx="success";
		return lanririx();
	}
	
	public String editSimple(){
		role = roleService.findById(id);
		lanririx="success";
		return lanririx();
	}

	
	/**
	 * Returns null once the ajax branch of modifyUserRole has run, because that branch clears the
	 * field.
	 */
	public List<LanririxRole> getUserRoles() {
		return userRoles;
	}
	public void setUserRoles(List<LanririxRole> userRoles) {
		this.userRoles = userRoles;
	}

	public List<LanririxPermission> getPermissionRoots() {
		return permissionRoots;
	}

	public void setPermissionRoots(List<LanririxPermission> permissionRoots) {
		this.permissionRoots = permissionRoots;
	}

	public List<LanririxPermission> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<LanririxPermission> permissions) {
		this.permissions = permissions;
	}

	public LanririxRole getRole() {
		return role;
	}

	public void setRole(LanririxRole role) {
		this.role = role;
	}

	public Long[] getPermissionIds() {
		return permissionIds;
	}

	public void setPermissionIds(Long[] permissionIds) {
		this.permissionIds = permissionIds;
	}

}
