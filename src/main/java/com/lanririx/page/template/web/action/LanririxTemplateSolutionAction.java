/*
 * Admin controller for template solutions, which are records with a name and a folder path. It
 * saves, edits and deletes them through the solution service and builds the ajax list for combobox
 * or tree widgets. It also puts session settings in place for the file browser and the archive
 * import widget.
 */
package com.lanririx.page.template.web.action;

import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.page.base.LanririxBasePageAdminAction;
import com.lanririx.page.template.entity.LanririxTemplateSolution;
import com.lanririx.page.template.service.LanririxTemplateSolutionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.page.templateSolutionAction")
public class LanririxTemplateSolutionAction extends LanririxBasePageAdminAction<LanririxTemplateSolution, Long> {

	private static final long serialVersionUID = 1L;
	
	@Autowired
	private LanririxTemplateSolutionService templateSolutionService;
	
	//属性
	
	private LanririxTemplateSolution templateSolution;
	
	private String directory;
	private String folder;

	//Get&Set
	
	public LanririxTemplateSolution getTemplateSolution() {
		return templateSolution;
	}

	public void setTemplateSolution(LanririxTemplateSolution templateSolution) {
		this.templateSolution = templateSolution;
	}
	
	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}



	//方法
	
	/**
	 * @return 列表
	 */
	public String list() {
		// Both the paged result and the full list are loaded; the ajax branch builds its items
		// from the full list.
		pager = templateSolutionService.findByPager(pager);
		list = templateSolutionService.findAll();
		//ajax列表
		if(ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			// A missing "type" parameter is treated as an empty string, which puts every solution
			// at the top level of items.
			String type = contextProvider.getRequest().getParameter("type");
			if(type == null) {
				type = "";
			}
			for (LanririxTemplateSolution solution : list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", solution.getId());
				item.put("text", solution.getName());
				item.put("path", solution.getPath());
				// Solutions go under a virtual root for "all", or for "combobox" when no id is
				// given; otherwise they are added to items directly.
				if((id == null && type.equals("combobox")) || type.equals("all")) {
					realRootItems.add(item);
				} else {
					items.add(item);
				}
			}
			// The virtual root is added only when id is null. With type "all" and an id, the
			// solutions gather in realRootItems but no root holds them, so items gets none of
			// them.
			if((id == null && type.equals("combobox")) || (id == null && type.equals("all"))) {
				virtualRootItem.put("id", "");
				// getText looks the label up by this key; the root has an empty id and no URL.
				virtualRootItem.put("text", this.getText("站点模板方案"));
				virtualRootItem.put("url", null);
				virtualRootItem.put("icon", "icon-system");
				virtualRootItem.put("children", realRootItems);
				items.add(virtualRootItem);
			}
			list.clear();
			return "ajaxSuccess";
		}
		return "list";
	}
	
	/**
	 * @return 添加
	 */
	public String add() {
		return "add";
	}
	
	/**
	 * @return 保存
	 */
	public String save() {
		templateSolutionService.save(templateSolution);
		return lanririx();
	}
	
	/**
	 * @return 编辑
	 */
	public String edit() {
		templateSolution = templateSolutionService.findById(id);
		return "edit";
	}
	
	/**
	 * @return 修改
	 */
	public String update() {
		templateSolutionService.updateDefault(templateSolution);
		addActionMessage("修改成功");
		return lanririx();
	}
	
	/**
	 * @return 打开文件列表
	 */
	public String fileList() {
		// The file browser gets the requested directory and folder, shows only *.html, and is
		// rooted at the template folder that contains "front".
		userSession.setAttribute("directory", directory);
		userSession.setAttribute("folder", folder);
		userSession.setAttribute("fileTypes", "*.html");
		userSession.setAttribute("root", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx");
		return "fileList";
	}
	
	/**
	 * @return 删除
	 */
	public String delete() {
		try {
			templateSolutionService.deleteById(id);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}
	
	/**
	 * @return 导入方案包
	 */
	public String importing() {
		// Import settings match those for templates: one .rar or .zip up to "50", placed into the
		// front template directory.
		contextProvider.setSessionAttribute("fileTypes", "*.rar;*.zip");
		contextProvider.setSessionAttribute("fileSize", "50");
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		contextProvider.setSessionAttribute("filePath", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front");
		return "importing";
	}

}
