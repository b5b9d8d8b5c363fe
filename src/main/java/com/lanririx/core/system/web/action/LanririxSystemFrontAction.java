/*
 * Serves the public listing of systems page by page. list() passes the inherited pager to the
 * service and replaces it with the returned one before showing the list view. The system field is
 * set through setSystem() and read through currentSystem().
 */
package com.lanririx.core.system.web.action;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;
import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.system.service.LanririxSystemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.core.systemAction")
public class LanririxSystemFrontAction extends LanririxBaseCoreFrontAction<LanririxSystem, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxSystemService systemService;

	private LanririxSystem system;

	public LanririxSystem currentSystem() {
		return system;
	}

	public void setSystem(LanririxSystem system) {
		this.system = system;
	}

	@Override
	public String list() {
		this.pager = systemService.findByPager(pager);
		return "list";
	}

}
