/*
 * Struts interceptor that, before the action runs, gives any action implementing
 * LanririxUserCookieAware a new LanririxUserCookie wrapping the current HTTP request. Other
 * actions pass through untouched.
 */
package com.lanririx.framework.web.interceptor;

import com.lanririx.framework.web.servlet.LanririxUserCookie;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.StrutsStatics;

public class LanririxUserCookieInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		ActionContext ac = invocation.getInvocationContext();
		Object action = invocation.getAction();
		if (action instanceof LanririxUserCookieAware) {
			HttpServletRequest request = (HttpServletRequest) ac.get(StrutsStatics.HTTP_REQUEST);
			LanririxUserCookieAware userCookieAware = (LanririxUserCookieAware) action;
			userCookieAware.setUserCookie(new LanririxUserCookie(request));
		}
		// Runs after the injection so the action already has its cookie wrapper, and returns the
		// rest of the chain's result unchanged.
		return invocation.invoke();
	}

}
