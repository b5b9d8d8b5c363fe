/*
 * Prototype-scoped admin controller for organizations: each bean lookup gets a new instance, so
 * its fields hold per-use state, and each method returns a result name. list serves a page view
 * and an ajax tree or combobox feed built into items. save, update and delete write through the
 * organization service and then end in a window, ajax or lanririx() result.
 */
package com.lanririx.privilege.organization.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.framework.web.page.LanririxPaginationList;
import com.lanririx.privilege.organization.entity.LanririxOrganization;
import com.lanririx.privilege.organization.service.LanririxOrganizationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.privilege.organizationAction")
public class LanririxOrganizationAction extends LanririxBaseCoreAdminAction<LanririxOrganization, Long>{

	private static final long serialVersionUID = 1L;
	
	@Autowired
	private LanririxOrganizationService organizationService;

	private LanririxOrganization organization;
	
	private LanririxOrganization parent;
	
	private Long parentId;
	
	private List<LanririxOrganization> organizations = new ArrayList<LanririxOrganization>();
	
	private LanririxPaginationList<LanririxOrganization> paginations;
	
	public String list() {
		// roots is set for the page view, and the ajax branch runs the same query again to build
		// items.
		roots = organizationService.getOrganizations(id);
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();

			// A missing type becomes an empty string, so the equals checks below never see null.
			String type = contextProvider.getRequest().getParameter("type");
			if (type == null) {
				type = "";
			}
			for (LanririxOrganization organization : organizationService
					.getOrganizations(id)) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", organization.getId());
				item.put("code", organization.getCode());
				item.put("text", organization.getName());
				item.put("name", organization.getName());
				item.put("fax", organization.getFax());
				item.put("manager", organization.getManager());
				item.put("telephone", organization.getTelephone());
				item.put("sort", organization.getSort());
				// A node with at least one child gets state closed, and a leaf has no state key.
				if (organization.getChildren().size() > 0) {
					item.put("state", "closed");
				}
				// Example: with id null, type combobox and roots A and B, items gets one virtual
				// root whose children are [A, B]; in any other case A and B go into items
				// directly.
				if (id == null && type.equals("combobox")) {
					realRootItems.add(item);
				} else {
					items.add(item);
				}
			}
			if (id == null && type.equals("combobox")) {
				// The virtual root has an empty id and a fixed label, and it wraps the real roots.
				virtualRootItem.put("id", "");
				virtualRootItem.put("text", "组织机构");
				virtualRootItem.put("url", null);
				virtualRootItem.put("icon", "icon-system");
				virtualRootItem.put("children", realRootItems);
				items.add(virtualRootItem);
			}

			// On the ajax path roots ends up empty, which leaves items as the data returned.
			roots.clear();
			return "ajaxSuccess";
		}
		return "list";
	}
	
	public String add(){
		// Without parentId, organization is left as it was.
		if (parentId != null) {
			parent = organizationService.findById(parentId);
			organization = new LanririxOrganization();
			organization.setParent(parent);
		}
		return "add";
	}

	public String save(){
		// Precondition: organization.getParent() is non-null. A parent with no id is replaced by
		// null, which stores a root organization.
		if (organization.getParent().getId() == null) {
			organization.setParent(null);
		}
		// The site and system ids come from the current context and overwrite any submitted
		// values.
		organization.setWebsiteId(getSiteId());
		organization.setSystemId(getSystemId());
		organizationService.save(organization);
		// A window value of 1 returns null instead of a result name, and this check comes before
		// the ajax one.
		if (window != null && window == 1) {
			return null;
		}
		if (ajax) {
			return "ajaxSuccess";
		}
		
		return lanririx();
	}
	
	public String edit(){
		organization = organizationService.findById(id);
		return "edit";
	}
	
	public String left(){
		return "left";
	}
	
	public String update(){
		organizationService.updateDefault(organization);
		if(window != null && window==1){    
    		return null;   
    	}
		if (ajax) {
			return "ajaxSuccess";
		}
		return lanririx();
	}
	
	public String remove(){
		if (ajax) {
			return "ajaxSuccess";
		}
		return lanririx();
	}
	
	public String restore(){
		if (ajax) {
			return "ajaxSuccess";
		}
		return "restoreSuccess";
	}
	
	public String delete(){
		try {
			if (ids != null) {
				organizationService.deleteById(ids);
			}
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		if (ajax) {
			return "ajaxSuccess";
		}
		return lanririx();
	}
	
	public String batchAdd() {
		return "batchAdd";
	}
	
	public String enable(){
		if (ajax) {
			// lanririx holds the label that is sent back on the ajax path.
			lanririx = "启用";
			return "ajaxSuccess";
		}
		return "enableSuccess";
	}
	
	public String disable(){
		if (ajax) {
			lanririx = "停用";
			return "ajaxSuccess";
		}
		return "disableSuccess";
	}

	public LanririxOrganization getOrganization() {
		return organization;
	}

	public void setOrganization(LanririxOrganization organization) {
		this.organization = organization;
	}

	public LanririxOrganization getParent() {
		return parent;
	}

	public void setParent(LanririxOrganization parent) {
		this.parent = parent;
	}

	@Override
	public Long getParentId() {
		return parentId;
	}

	@Override
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public List<LanririxOrganization> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(List<LanririxOrganization> organizations) {
		this.organizations = organizations;
	}

	public LanririxPaginationList<LanririxOrganization> getPaginations() {
		return paginations;
	}

	public void setPaginations(LanririxPaginationList<LanririxOrganization> paginations) {
		this.paginations = paginations;
	}
	
}
