/*
 * Struts2 front-end action for access records, created per request. Its list action returns the
 * "list" result directly.
 */
package com.lanririx.core.access.web.action;

import com.lanririx.core.access.entity.LanririxAccess;
import com.lanririx.core.access.service.LanririxAccessService;
import com.lanririx.core.base.LanririxBaseCoreFrontAction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * @Description: 存取值模块前台Action
 */
@Scope("prototype")
@Controller("lanririx.front.core.accessAction")
public class LanririxAccessFrontAction extends LanririxBaseCoreFrontAction<LanririxAccess,Long>{
	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxAccessService accessService;
	private LanririxAccess access;
	public LanririxAccess getAccess() {
		return access;
	}

	public void setAccess(LanririxAccess access) {
		this.access = access;
	}

	@Override
	public String list() {
		// Nothing is loaded before returning, so the list view receives no data from this action.
		return "list";
	}

}
