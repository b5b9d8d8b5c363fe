/*
 * Admin controller for modules. list pages through the module service. add puts upload limits into
 * the session for the upload form. enable and disable change the disabled flag on one or many
 * modules and update each one. Because the controller is prototype-scoped, each instance holds its
 * own module field, which setModule or the enable and disable loops fill and getModule exposes to
 * the view.
 */
package com.lanririx.core.module.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.core.module.entity.LanririxModule;
import com.lanririx.core.module.service.LanririxModuleService;
import com.lanririx.framework.util.application.LanririxApplicationUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * <b>function:</b> * 模块管理控制类
 */
@Scope("prototype")
@Controller("lanririx.admin.core.moduleAction")
public class LanririxModuleAction extends LanririxBaseCoreAdminAction<LanririxModule,Long>{

	private static final long serialVersionUID = 1L;
	
	@Autowired
	private LanririxModuleService moduleService;
	private LanririxModule module;
	
	/**
	 * <b>function:</b> 以分页的方式展示已有的模块列表
	 * @return
	 * @see LanririxModuleAction#list()
	 */
	public String list() {
		pager = moduleService.findByPager(pager);
		return "list";
	}
	
	/**
	 * <b>function:</b> 点击新增模块操作
	 * @return
	 * @see LanririxModuleAction#add()
	 */
	public String add(){
		//设置模块的新增session 数据
		contextProvider.setSessionAttribute("fileTypes","*.rar;*.zip;*.war");
		// Every value is stored as a string: a size limit of 50, and a minimum and maximum of 1
		// file. fileTypes is a semicolon-separated list of patterns.
		contextProvider.setSessionAttribute("fileSize","50");
		contextProvider.setSessionAttribute("minLimit","1");
		contextProvider.setSessionAttribute("maxLimit","1");
		// The upload folder is built from the application root and placed under WEB-INF, which the
		// servlet container does not serve directly.
		contextProvider.setSessionAttribute("filePath", LanririxApplicationUtil.getApplicationRoot()+"/WEB-INF/lanririx/temp/upload/module");
		return "add";
	}

	/**
	 * <b>function:</b>启用模块
	 * @return
	 * @see LanririxModuleAction#enable()
	 */
	public String enable() {
		// A non-null ids array takes precedence, and id is used only when ids is null. Each module
		// is fetched, changed and updated one at a time, and module ends up holding the last one.
		if (ids != null) {
			for (Long mid : ids) {
				module = moduleService.findById(mid);
				module.setDisabled(false);
				moduleService.update(module);
			}
		} else if (id != null) {
			module = moduleService.findById(id);
			module.setDisabled(false);
			moduleService.update(module);
		}
		// Both enable and disable finish through the inherited lanririx() result, so they lead to
		// the same outcome whatever was changed.
		return lanririx();
	}
	
	/**
	 * <b>function:</b> 停用模块列表
	 * @return
	 * @see LanririxModuleAction#disable()
	 */
	public String disable(){
		if (ids != null) {
			for (Long mid : ids) {
				module = moduleService.findById(mid);
				module.setDisabled(true);
				moduleService.update(module);
			}
		} else if (id != null) {
			module = moduleService.findById(id);
			module.setDisabled(true);
			moduleService.update(module);
		}
		return lanririx();
	}

	/**
	 * 返回当前用户选中操作模块
	 * @return
	 */
	public LanririxModule getModule() {
		return module;
	}

	public void setModule(LanririxModule module) {
		this.module = module;
	}
	
}
