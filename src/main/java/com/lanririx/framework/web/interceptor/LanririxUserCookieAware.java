/*
 * Lets a class receive a LanririxUserCookie through a setter.
 */
package com.lanririx.framework.web.interceptor;

import com.lanririx.framework.web.servlet.LanririxUserCookie;

public interface LanririxUserCookieAware {
	public void setUserCookie(LanririxUserCookie userCookie);
}
