/*
 * Front-end controller that lists member groups a page at a time. list fills the inherited pager
 * through the service, then resolves the list template's path through LanririxTemplateAdapter and
 * returns the "list" result. The prototype scope gives each lookup its own instance.
 */
package com.lanririx.ums.member.web.action;

import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;
import com.lanririx.ums.base.LanririxBaseUmsFrontAction;
import com.lanririx.ums.member.entity.LanririxMemberGroup;
import com.lanririx.ums.member.service.LanririxMemberGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.ums.memberGroupAction")
public class LanririxMemberGroupFrontAction extends LanririxBaseUmsFrontAction<LanririxMemberGroup, Long> {

    private static final long    serialVersionUID = 1L;
    @Autowired
    private LanririxMemberGroupService groupService;
    private LanririxMemberGroup     group;

    // get and set
    public LanririxMemberGroup getMemberGroup() {
        return group;
    }

    public void setMemberGroup(LanririxMemberGroup group) {
        this.group = group;
    }

    @Override
    public String list() {
        pager = groupService.findByPager(pager);
        // The template path has to be resolved here because the returned result name only selects
        // "list".
        templatePath = LanririxTemplateAdapter.getTemplatePath("/ums/memberGroup/list.html");
        return "list";
    }

}
