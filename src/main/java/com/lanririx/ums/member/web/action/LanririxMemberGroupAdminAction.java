/*
 * Admin controller for member groups; the prototype scope gives each lookup a fresh instance, so
 * the request-bound group and groups fields are not shared between requests. Create, edit, update
 * and delete go through LanririxMemberGroupService and end in the inherited lanririx() result.
 * save stamps the creation date, a default sort of 10, and the logged-in user's site and system
 * ids. For ajax calls, list builds tree items from every group. With no id and type "combobox" or
 * "all", it nests them under one virtual root node.
 */
package com.lanririx.ums.member.web.action;

import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.ums.base.LanririxBaseUmsAdminAction;
import com.lanririx.ums.member.entity.LanririxMemberGroup;
import com.lanririx.ums.member.service.LanririxMemberGroupService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.ums.memberGroupAction")
public class LanririxMemberGroupAdminAction extends LanririxBaseUmsAdminAction<LanririxMemberGroup, Long> {

    private static final long serialVersionUID = 1L;

    @Autowired
    private LanririxMemberGroupService groupService;

    /**
     * Bound from the request through setMemberGroup (property name memberGroup) for save and
     * update, and loaded by findById in information and edit.
     */
    private LanririxMemberGroup     group;
    private List<LanririxMemberGroup> groups = new ArrayList<LanririxMemberGroup>();

    /**
     * Saves through updateDefault. Ajax calls get the plain "ajaxSuccess" result; other calls are
     * redirected to group-list under getLanririxPath().
     */
    public String groupUpdate() {
        groupService.updateDefault(group);
        if (ajax) {
            return "ajaxSuccess";
        }
        redirectUrl = getLanririxPath() + "/group-list/";
        return redirect(redirectUrl);
    }

    @Override
    public String list() {
        // A missing type becomes "" so the equals checks below cannot throw a
        // NullPointerException.
        String type = contextProvider.getRequest().getParameter("type");
        if (null == type) {
            type = "";
        }
        // The pager is filled on both branches, but the ajax tree below is built from findAll, not
        // from this page.
        pager = groupService.findByPager(pager);
        
        if (ajax) {
            Map<String, Object> virtualRootItem = new HashMap<String, Object>();
            List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
            for (LanririxMemberGroup group : groupService.findAll()) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("id", group.getId());
                item.put("text", group.getName());
                // url, type and status are the same constants for every item.
                item.put("url", "url");
                item.put("type", "内部");
                item.put("status", "运行中...");
                // Example: with id null and type "combobox", every item goes into realRootItems
                // and later becomes a child of the virtual root. With an id or any other type, the
                // items go straight into the inherited items list.
                if(id == null && (type.equals("combobox") || type.equals("all"))) {
                    realRootItems.add(item);
                } else {
                    items.add(item);
                }
            }
            LanririxSOP.debug(this.getCurrentUrl());
            if((id == null && type.equals("combobox")) || (id == null && type.equals("all"))) {
                // The virtual root has an empty id and carries all real groups as children, so the
                // tree shows a single top node.
                virtualRootItem.put("id", "");
                virtualRootItem.put("text", getText("站点会员组"));
                virtualRootItem.put("url", null);
                virtualRootItem.put("icon", "icon-system");
                virtualRootItem.put("children", realRootItems);
                items.add(virtualRootItem); 
            }
            return "ajaxSuccess";
        }
        // The result name must be set before lanririx() builds the result.
        lanririx = "list";
        return lanririx();
    }
    
    public String information() {
        group = groupService.findById(id);
        LanririxSOP.debug(getTemplatePath());
        lanririx = "success";
        return lanririx();
    }

    public String groups() {
        groups = groupService.findAll();
        return "ajaxSuccess";
    }

    public String add() {
        return "add";
    }

    public String save() {
        group.setCreateDate(new Date());

        // Forced to false whatever the submitted form contained.
        group.setIsLanririx(false);
        // 會員用戶組排序默認為10
        if (group.getSort() == null) {
            group.setSort(10);
        }
        // 站點編號為後臺登陸用戶
        group.setWebsiteId(getSiteId());
        // 系統編號為後臺登陸用戶
        group.setSystemId(getSystemId());
        groupService.save(group);
        return lanririx();
    }

    public String edit() {
        group = groupService.findById(id);
        lanririx = "edit";
        return lanririx();
    }

    public String update() {
        groupService.updateDefault(group);
        return lanririx();
    }

    /**
     * ids takes precedence over id, and when both are null nothing is deleted. A
     * DataIntegrityViolationException (for example, a group still referenced) becomes an action
     * error instead of propagating, and lanririx() is returned either way.
     */
    public String delete() {
        try {
            if (ids != null) {
                groupService.deleteById(ids);
            } else if (id != null) {
                groupService.deleteById(id);
            }
        } catch (DataIntegrityViolationException e) {
            addActionError("记录已被引用，不能删除!");
        }
        return lanririx();
    }

    // get and set
    public List<LanririxMemberGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<LanririxMemberGroup> groups) {
        this.groups = groups;
    }

    public LanririxMemberGroup getMemberGroup() {
        return group;
    }

    public void setMemberGroup(LanririxMemberGroup group) {
        this.group = group;
    }
}
