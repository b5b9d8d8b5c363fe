/*
 * Admin web action that manages model records: it lists them, creates, edits, updates and deletes
 * them, installs a model from an uploaded archive, and triggers uninstall and generation through
 * the model service. The add step stores upload settings in the HTTP session, and install later
 * reads the upload folder back from that session. So add must have run earlier in the same session
 * before install can find its folder. In ajax mode, list and delete answer with the "ajaxSuccess"
 * result instead of a page.
 */
package com.lanririx.cms.model.web.action;

import com.lanririx.cms.base.LanririxBaseCmsAdminAction;
import com.lanririx.cms.model.entity.LanririxModel;
import com.lanririx.cms.model.service.LanririxModelService;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * 模型Action
 */
@Scope("prototype")
@Controller("lanririx.admin.cms.modelAction")
public class LanririxModelAdminAction extends LanririxBaseCmsAdminAction<LanririxModel, Long> {
	private static final long serialVersionUID = 1L;
	
	@Autowired
	private LanririxModelService modelService;
	
	/**
	 * Bound from request parameters for save and update; edit fills it from the database so the
	 * edit form can show it.
	 */
	private LanririxModel model;
	
	private String indexUrl;
	
	public LanririxModel getModel() {
		return model;
	}
	
	public void setModel(LanririxModel model) {
		this.model = model;
	}
	
	public String list() {
		// The pager returned by the service replaces the incoming one. In ajax mode each entity is
		// flattened into a map whose "text" key holds the name, and the map is appended to the
		// inherited items list.
		pager = modelService.findByPager(pager);		
		if (ajax) {
			for (LanririxModel entity : pager.getList()) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", entity.getId());
				item.put("text", entity.getName());
				item.put("code", entity.getCode());
				item.put("description", entity.getDescription());
				item.put("sort", entity.getSort());
				item.put("startIndex", entity.getStartIndex());
				item.put("indexUrl", entity.getIndexUrl());
				items.add(item);
			}
			LanririxSOP.debug(items.size());	
			return "ajaxSuccess";
		}	
		return "list";
	}
	
	public String add() {
		// Configures the upload widget through the session: accepted archive extensions, a size of
		// "50", exactly one file (min and max both 1), and a target folder under the application
		// root that install reads back.
		contextProvider.setSessionAttribute("fileTypes", "*.rar;*.zip;*.war");
		contextProvider.setSessionAttribute("fileSize", "50");
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		contextProvider.setSessionAttribute("filePath", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/temp/upload/model");
		return "add";
	}
	
	public String save() {
		// The template folder copies the code, so a model with code "news" gets the folder "news";
		// every newly saved model starts enabled.
		model.setTemplateFolder(model.getCode());
		model.setEnable(true);
		modelService.save(model);
		addActionMessage("保存成功");
		return lanririx();
	}
	
	public String edit() {
		model = modelService.findById(id);
		return "edit";
	}	
	
	
	public String getIndexUrl() {
		return indexUrl;
	}

	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	public String update() {
		modelService.updateDefault(model);
		addActionMessage("修改成功");
		return lanririx();
	}
	
	public String delete() {
		try {
			// The single id is deleted first, then the batch in ids if present. A constraint
			// failure from either call becomes an action error instead of an exception, and the
			// remaining deletes in this request are skipped.
			modelService.deleteById(id);
			if (ids != null) {
				modelService.deleteById(ids);
			}
		} catch (DataIntegrityViolationException e) {
			LanririxSOP.debug("删除失败！");
			addActionError("记录已被引用，不能删除!");
		}

		if (ajax) {
			return "ajaxSuccess";
		} else {
			return lanririx();
		}
	}	
	
	public String install() throws IOException {
		// Reads the folder stored by add and unpacks the archive there before the service installs
		// from that same path.
		String filePath =(String)contextProvider.getSessionAttribute("filePath");
		LanririxFileUtil.unpack(filePath);
		modelService.install(filePath);
		return "ajaxSuccess";
	}
	
	public String uninstall() {
		modelService.uninstall(id);
		return "ajaxSuccess";
	}
	
	public String verify() {
		isLanririx = true;
		return "ajaxSuccess";
	}
	
	public String generate() {
		modelService.generate(id);
		return "ajaxSuccess";
	}

}
