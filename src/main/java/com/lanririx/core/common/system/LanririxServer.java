/*
 * Records the servlet container's server info string, read through the Struts action context at
 * construction; it is read-only afterwards.
 */
package com.lanririx.core.common.system;

import java.io.Serializable;

import javax.servlet.ServletContext;

import org.apache.struts2.ServletActionContext;

/**
 * 应用服务器信息
 */
public class LanririxServer implements Serializable {
	private static final long serialVersionUID = 1L;

	private String info;

	public LanririxServer() {
		ServletContext servletContext = ServletActionContext.getServletContext();
		// Outside a Struts request, or when no servlet context is available, info stays null.
		if (servletContext != null) {
			info = servletContext.getServerInfo();
		}
	}

	public String getInfo() {
		return info;
	}
}
