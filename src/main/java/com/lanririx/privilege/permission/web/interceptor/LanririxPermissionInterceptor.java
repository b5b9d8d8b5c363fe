/*
 * A Struts2 interceptor that guards actions implementing LanririxAccessAware by URL permission and
 * passes other actions straight through. It cuts the request URI down to the admin-relative form
 * and reads the admin user id from the session. Without a user id it redirects to the login page.
 * User id 1 skips checks. Any other user is loaded and must own a permission matching the action's
 * site, system and URI. When no permission matches, it redirects to the no-permission page.
 * Returning null after a redirect stops the action from running.
 */
package com.lanririx.privilege.permission.web.interceptor;

import com.lanririx.core.access.web.interceptor.LanririxAccessAware;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.privilege.permission.entity.LanririxPermission;
import com.lanririx.privilege.user.entity.LanririxUser;
import com.lanririx.privilege.user.service.LanririxUserService;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.MethodFilterInterceptor;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;

public class LanririxPermissionInterceptor extends MethodFilterInterceptor {

	private static final long serialVersionUID = 1L;

	@Autowired
	LanririxUserService userService;
	
	/**
	 * 登录用户id
	 */
	public Long userId;
	
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	protected String doIntercept(ActionInvocation invocation) throws Exception {
		
		Object action = invocation.getAction();
		ActionContext actionContext = invocation.getInvocationContext();
		HttpServletRequest  request = (HttpServletRequest)actionContext.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest");
		HttpServletResponse response = (HttpServletResponse) actionContext.get("com.opensymphony.xwork2.dispatcher.HttpServletResponse");
		
		String contextPath = request.getContextPath();
		String uri = request.getRequestURI().substring(contextPath.length());
		
		// Example: with context path "/app" and request URI "/app/lanririx/admin/role/list", the
		// URI becomes "/role/list/". Stored permission URLs must use this form, including the
		// trailing slash. replaceFirst treats its first argument as a regex, which is harmless
		// here because the pattern has no special characters.
		uri = uri.replaceFirst("/lanririx/admin", "")+"/";
		
		if(action instanceof LanririxAccessAware){
			
			LanririxAccessAware aware = (LanririxAccessAware)action;
			Long userId = (Long) request.getSession().getAttribute("_admin_user_id_key");
			
			// 用户id为1的超级管理员不做权限校验
			if(userId != null && userId.longValue() == 1L){
				return invocation.invoke();
			}else if(userId != null){
				
				LanririxUser user = new LanririxUser();
				Long siteId = aware.getSiteId();
				Long systemId = aware.getSystemId();
				
				user = userService.findById(userId);
				
				// The site and system come from the action, so the same URL can be allowed for one
				// site or system and refused for another.
				boolean isPermission = validatePermission(uri, siteId, systemId, user.getAllPermissions());
				if(!isPermission){
					
					LanririxSOP.debug("亿美软件系统提示：当前用户无此URL操作权限! "+uri+"/");
					response.sendRedirect(contextPath + "/lanririx/admin" + "/no-permission/");
					return null;
				}
				
			}else{
				// The full request URL plus a trailing slash is passed to the login page as
				// redirectUrl. It is appended without URL encoding.
				String redirectUrl = "redirectUrl="+request.getRequestURL()+"/";
				response.sendRedirect(contextPath + "/lanririx/admin" + "/login/?"+redirectUrl);
				return null;
			}
		}
		
		
		return invocation.invoke();
	}

	/**
	 * Permissions without a website id or with an empty URL are skipped. A match needs equal
	 * website id, system id and URL, compared with equals, so a null siteId from the action never
	 * matches.
	 */
	private Boolean validatePermission(String uri, Long siteId, Long systemId, Set<LanririxPermission> allPermissions) {
		for(LanririxPermission permission:allPermissions){
			if(permission.getWebsiteId()!=null&&LanririxStringUtil.isNotEmpty(permission.getUrl())){
				if(((permission.getWebsiteId().equals(siteId)))&&(permission.getSystemId().equals(systemId))&&(permission.getUrl().equals(uri))){
					return true;
				}
			}
		}
		return false;
	}

}
