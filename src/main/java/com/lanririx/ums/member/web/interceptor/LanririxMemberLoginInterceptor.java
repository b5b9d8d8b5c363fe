/*
 * Lets a Struts 2 action run only when the session holds a non-empty "_username". Otherwise it
 * works out which system's login page to send the user to, stores that address as "loginUrl" in
 * the action context and returns the "login" result. The system type is read from the session key
 * "_system_type_key" first. If that is absent, it is taken from the last URI segment, then from
 * the first segment after the context path, and finally defaults to "cms".
 */
package com.lanririx.ums.member.web.interceptor;

import com.lanririx.core.url.path.service.LanririxPathService;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;

public class LanririxMemberLoginInterceptor extends AbstractInterceptor {
	@Autowired
	public LanririxPathService pathService;
	
	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		// 通过ActionContext取出request和session对象
		ActionContext context = invocation.getInvocationContext();
		// The servlet request is looked up in the action context under the key Struts 2 uses for
		// it.
		HttpServletRequest request = (HttpServletRequest) context.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest");
		HttpSession session = request.getSession();

		// 获得session中的username值
		String username = (String) session.getAttribute("_username");
		if (LanririxStringUtil.isEmpty(username)) {
			// 无效的用户登录,登录地址需要根据不同的系统访问获得对应的登录页面,先从session获得当前系统类型,没有则从请求地址中解析
			String systemType = (String) request.getSession().getAttribute("_system_type_key");
			if (systemType == null) {
				String code = "";
				String uri = request.getRequestURI();
				code = uri.substring(uri.lastIndexOf("/") + 1);
				// This is a substring test against the comma-separated text, not an exact list
				// lookup. For example, "/app/member/bbs" yields "bbs" and matches.
				if ("core,cms,,bbs,pms".contains(code)) {
					systemType = code;
				} else {
					String contextPath = request.getContextPath();
					if (contextPath != null) {
						// Strips the context path and its slash, then keeps text up to the next
						// slash. For example, context "/app" and URI "/app/pms/member/home" give
						// "pms/member/home" and then "pms".
						code = uri.substring(contextPath.length() + 1);
						if (code.indexOf("/") != -1) code = code.substring(0, code.indexOf("/"));
					}
					if ("core,cms,,bbs,pms".contains(code)) systemType = code;
				}
			}
			//如果没有则设置为默认cms
			if (systemType == null) systemType = "cms";
			String loginUrl = "member/login";
			// Only non-cms systems get the relative "member/login" completed by the path service;
			// cms keeps it as is.
			if (!systemType.equals("cms")) loginUrl = pathService.complete(systemType, loginUrl);
			context.put("loginUrl", loginUrl);
			return "login";
		}
		// 用户已经登录，继续执行后续代码
		return invocation.invoke();
	}
}
