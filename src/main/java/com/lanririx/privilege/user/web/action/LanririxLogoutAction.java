/*
 * Admin logout action: ends the user session through userSession.logout, then sets adminPath to
 * the site path plus /lanririx/admin/login and returns SUCCESS.
 */
package com.lanririx.privilege.user.web.action;

import com.lanririx.privilege.base.LanririxBasePrivilegeAdminAction;
import com.lanririx.privilege.user.entity.LanririxUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each request its own action instance, as with the login action.
 */
@Scope("prototype")
@Controller("lanririx.admin.privilege.logoutAction")
public class LanririxLogoutAction extends LanririxBasePrivilegeAdminAction<LanririxUser, Long> {
    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(LanririxLogoutAction.class);
    
    public String logout(){
    	userSession.logout();
    	adminPath = getSitePath()+"/lanririx/admin/login";
		return SUCCESS;
    }
}
