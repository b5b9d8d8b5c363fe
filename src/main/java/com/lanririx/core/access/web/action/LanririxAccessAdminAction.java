/*
 * Struts2 admin action for access records. Prototype scope creates it per request, so the access
 * field carries only that request's bound form data. list pages through the service and edit loads
 * by id. save, update and delete change records, then hand control to the base action's lanririx()
 * to pick the redirect or result.
 */
package com.lanririx.core.access.web.action;

import com.lanririx.core.access.entity.LanririxAccess;
import com.lanririx.core.access.service.LanririxAccessService;
import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * @Description: 存取值模块后台Action
 */
@Scope("prototype")
@Controller("lanririx.admin.core.accessAction")
public class LanririxAccessAdminAction extends LanririxBaseCoreAdminAction<LanririxAccess,Long>{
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
		pager = accessService.findByPager(pager);
		return "list";
	}
	@Override
	public String add() {
		return "add";
	}
	@Override
	public String save() {
		// access is the entity bound from request parameters, and this method passes it to the
		// service without further checks.
		accessService.save(access);
		addActionMessage("保存成功");

		return lanririx();
	}
	@Override
	public String edit() {
		// id comes from the base action, and the loaded record is exposed through getAccess() for
		// the "edit" view.
		access = accessService.findById(id);
		return "edit";
	}
	@Override
	public String update() {
		accessService.updateDefault(access);
		addActionMessage("修改成功");

		return lanririx();
	}
	@Override
	public String delete() {
		// Deletes by the single id and then by ids. An integrity violation becomes an action error
		// instead of propagating, and an exception from the first call skips the second.
		try {
			accessService.deleteById(id);
			accessService.deleteById(ids);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}

}
