/*
 * Gives static code access to the system service by fetching the Spring bean named
 * lanririxSystemServiceImpl on every call and casting it to the service interface.
 */
package com.lanririx.core.system.web.util;

import com.lanririx.core.base.LanririxBaseUtil;
import com.lanririx.core.system.service.LanririxSystemService;
import com.lanririx.framework.spring.LanririxSpringBean;

import java.io.Serializable;

public class LanririxSystemUtil extends LanririxBaseUtil implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 获取系统service.
	 */
	public static LanririxSystemService getSystemService() {
		return (LanririxSystemService) LanririxSpringBean.getBean("lanririxSystemServiceImpl");
	}
}
