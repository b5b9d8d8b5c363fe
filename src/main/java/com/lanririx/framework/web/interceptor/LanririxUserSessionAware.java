/*
 * Lets a Struts action receive a LanririxUserSession through a setter.
 */
package com.lanririx.framework.web.interceptor;

import com.lanririx.framework.web.servlet.LanririxUserSession;

public interface LanririxUserSessionAware {

	public void setUserSession(LanririxUserSession userSession);
}
