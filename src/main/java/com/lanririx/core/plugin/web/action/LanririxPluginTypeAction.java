/*
 * Admin CRUD controller for plugin types, created once per request so that the entity, id and ids
 * fields hold that request's input. list pages through the service and edit loads one record into
 * entity for the form. save, update and delete all finish through the inherited lanririx() result.
 */
package com.lanririx.core.plugin.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.core.plugin.entity.LanririxPluginType;
import com.lanririx.core.plugin.service.LanririxPluginTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * 
 * 功能说明：插件类型类
 *
 */
@Controller("lanririx.admin.core.pluginTypeAction")
@Scope("prototype")
public class LanririxPluginTypeAction extends LanririxBaseCoreAdminAction<LanririxPluginType, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxPluginTypeService pluginTypeService;
	
	private LanririxPluginType entity;

	public LanririxPluginType getEntity() {
		return entity;
	}

	public void setEntity(LanririxPluginType entity) {
		this.entity = entity;
	}

	/**
	 * <p>功能说明：插件类型列表</p>

	 */
	public String list() {
		pager = pluginTypeService.findByPager(pager);
		return "list";
	}

	/**
	 * <p>功能说明：插件类型添加界面</p>

	 */
	public String add() {
		return "add";
	}
	
	/**
	 * <p>功能说明：插件类型保存</p>

	 */
	public String save() {
		
		pluginTypeService.save(entity);
		return lanririx();
	}

	/**
	 * <p>功能说明：插件类型编辑更新界面</p>

	 */
	public String edit() {
		
		entity = pluginTypeService.findById(id);
		return "edit";
	}
	
	/**
	 * <p>功能说明：插件类型更新</p>

	 */
	public String update() {
		
		pluginTypeService.updateDefault(entity);
		addActionMessage("修改成功");
		return lanririx();
	}
	
	/**
	 * <p>功能说明：插件类型删除</p>

	 */
	public String delete() {
		
		// A DataIntegrityViolationException, such as a reference that still points at the type,
		// becomes an action error instead of failing the request. The usual result is still
		// returned.
		try {
			pluginTypeService.deleteById(id);
			pluginTypeService.deleteById(ids);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}
	
}
