/*
 * A Struts2 interceptor that gives each action implementing LanririxUserSessionAware a new
 * LanririxUserSession built from the current HTTP request, before the action runs. The session
 * object is injected only when a Spring web application context is registered in the servlet
 * context. Without one, it logs an error and the action runs without a session. Other actions pass
 * through untouched.
 */
package com.lanririx.framework.web.interceptor;

import com.lanririx.framework.web.servlet.LanririxUserSession;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.StrutsStatics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class LanririxUserSessionInterceptor extends AbstractInterceptor {

	private static final Logger log = LoggerFactory.getLogger(LanririxUserSessionInterceptor.class);

	private static final long serialVersionUID = 783164607193227719L;

	@Override
	public String intercept(ActionInvocation invocation) throws Exception {
		ActionContext ac = invocation.getInvocationContext();
		Object action = invocation.getAction();
		if (action instanceof LanririxUserSessionAware) {

			HttpServletRequest request = (HttpServletRequest) ac.get(StrutsStatics.HTTP_REQUEST);
			ServletContext servletContext = (ServletContext) ac.get(StrutsStatics.SERVLET_CONTEXT);

			// The context is only checked for presence; it is not passed on to the session object.
			WebApplicationContext wc = WebApplicationContextUtils.getWebApplicationContext(servletContext);
			if (wc == null) {
				log.error("ApplicationContext could not be found.");
			} else {

				// A new wrapper is built on each invocation, so nothing is shared between
				// requests.
				LanririxUserSession userSession = new LanririxUserSession(request);
				LanririxUserSessionAware userSessionAware = (LanririxUserSessionAware) action;
				userSessionAware.setUserSession(userSession);
			}
		}
		// Reached on every path, so this interceptor never stops an action from running.
		return invocation.invoke();
	}

}
