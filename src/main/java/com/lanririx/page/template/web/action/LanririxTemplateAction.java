/*
 * Admin controller for page template records and their source files under
 * WEB-INF/lanririx/template/lanririx/front. It lists templates, fills session settings for the
 * upload and import widgets, and reads or writes template text. Every file path it reads or writes
 * goes through templateFile, which refuses paths outside that front directory. Writes always land
 * in the "default" solution folder, under the template's path and file name. Prototype scope makes
 * the container give out a new instance per lookup, so the fields below are not shared between
 * lookups.
 */
package com.lanririx.page.template.web.action;

import com.lanririx.core.common.page.LanririxLocation;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.date.LanririxDateTimeUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.page.base.LanririxBasePageAdminAction;
import com.lanririx.page.template.entity.LanririxTemplate;
import com.lanririx.page.template.entity.LanririxTemplateSolution;
import com.lanririx.page.template.entity.LanririxTemplateType;
import com.lanririx.page.template.service.LanririxTemplateService;
import com.lanririx.page.template.service.LanririxTemplateSolutionService;
import com.lanririx.page.template.service.LanririxTemplateTypeService;
import com.lanririx.page.template.util.LanririxTemplateFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.page.templateAction")
public class LanririxTemplateAction extends LanririxBasePageAdminAction<LanririxTemplate, Long>  {
	
	private static final long serialVersionUID = 1L;
	
	@Autowired
	private LanririxTemplateService templateService;
	@Autowired
	private LanririxTemplateSolutionService templateSolutionService;
	@Autowired
	private LanririxTemplateTypeService templateTypeService;
	
	//属性
	
	private LanririxTemplate template;
	/**
	 * Both lists fill the solution and type choices for the list and add views.
	 */
	private List<LanririxTemplateSolution> templateSolutions;
	private List<LanririxTemplateType> templateTypes;
	
	/**
	 * Path relative to the front directory, starting with "/"; edit and edits append it directly
	 * to that root.
	 */
	private String path;
	/**
	 * Template file text; in save and update, a non-empty value is what triggers writing the file.
	 */
	private String templateSource;
	private String updateTime;
	
	/**
	 * edit and edits reset this to an empty list on the non-ajax path.
	 */
	private List<LanririxTemplateFile> includes;
	
	//get&set
	
	public LanririxTemplate getTemplate() {
		return template;
	}

	public void setTemplate(LanririxTemplate template) {
		this.template = template;
	}
	
	public List<LanririxTemplateSolution> getTemplateSolutions() {
		return templateSolutions;
	}

	public void setTemplateSolutions(List<LanririxTemplateSolution> templateSolutions) {
		this.templateSolutions = templateSolutions;
	}

	public List<LanririxTemplateType> getTemplateTypes() {
		return templateTypes;
	}

	public void setTemplateTypes(List<LanririxTemplateType> templateTypes) {
		this.templateTypes = templateTypes;
	}

	public String getTemplateSource() {
		return templateSource;
	}

	public void setTemplateSource(String templateSource) {
		this.templateSource = templateSource;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<LanririxTemplateFile> getIncludes() {
		return includes;
	}

	public void setIncludes(List<LanririxTemplateFile> includes) {
		this.includes = includes;
	}
	
	//方法
	
	/**
	 * @return 模板列表
	 */
	public String list() {
		this.templateSolutions = templateSolutionService.findAll();
		this.templateTypes = templateTypeService.findAll();
		// The sort falls back to newest-updated first only when the request set neither a single
		// nor a multiple order filter.
		if(pager.getOrderFilter() == null && pager.getOrderFilters() == null) {
			pager.setOrderFilter("updateTime_DESC");
		}
		pager = templateService.findByPager(pager);
		if(ajax) {
			// The ajax reply carries only templates whose type code is "content", each as an
			// id/text pair.
			for (LanririxTemplate template : pager.getList()) {
				if(template.getTemplateType().getCode().equals("content")) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("id", template.getId());
					item.put("text", template.getName());
					items.add(item);
				}
			}
			templateSolutions = null;
			templateTypes = null;
			return "ajaxSuccess";
		}
		return "list";
	}
	
	/**
	 * @return 添加
	 */
	public String add() {
		// Upload widget settings: only *.html, size limit "1", exactly one file, kept in the
		// temporary upload folder without renaming.
		contextProvider.setSessionAttribute("fileTypes", "*.html");
		contextProvider.setSessionAttribute("fileSize", "1");
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		contextProvider.setSessionAttribute("filePath", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/temp/upload/template");
		contextProvider.setSessionAttribute("isRename", false);
		contextProvider.setSessionAttribute("directory", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front");
		templateSolutions = templateSolutionService.findAll();
		templateTypes = templateTypeService.findAll();
		return "add";
	}
	
	public String newing() {
		contextProvider.setSessionAttribute("directory", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front");
		return "newing";
	}
	
	/**
	 * @return 导入
	 */
	public String importing() {
		// Import accepts one .rar or .zip up to the limit "50", placed straight into the front
		// directory.
		contextProvider.setSessionAttribute("fileTypes", "*.rar;*.zip");
		contextProvider.setSessionAttribute("fileSize", "50");
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		contextProvider.setSessionAttribute("filePath", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front");
		return "importing";
	}
	
	/**
	 * @return 保存
	 */
	public String save() {
		// The file is written only when source text was submitted; a write error is printed and
		// ignored, so the record is still saved below.
		if(LanririxStringUtil.isNotEmpty(templateSource)) {
			String solutionPath = "default";
			// For path "/news" and file name "list.html" this gives root +
			// ".../front/default/news/list.html".
			String path = LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front/" + solutionPath + template.getPath() + "/" + template.getFileName();
			try {
				FileUtils.writeStringToFile(templateFile(path), templateSource, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only a new record (no id) is inserted here, with code "test", enabled and stamped with
		// the current time.
		if(template.getId() == null) {
			template.setCode("test");
			template.setDisabled(false);
			template.setUpdateTime(new Date());
			templateService.save(template);
		}
		return lanririx();
	}
	
	/**
	 * @return 编辑
	 */
	public String edit() {
		// The referring page becomes the redirect target.
		redirectUrl = contextProvider.getRequest().getHeader("referer");
		String filePath = "";
		// With an id, the file location comes from the stored record, but only when no source text
		// was submitted; otherwise filePath stays empty.
		if(id != null) {
			template = templateService.findById(id);
			if(LanririxStringUtil.isEmpty(templateSource)) {
				path = template.getPath();
				this.setFace("front");
				filePath = LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front/default" + path + "/" + template.getFileName();
			}
		} else {
			// Without an id, the request's path is appended to the front root as it stands, so it
			// must start with "/" and include the solution folder, as in
			// "/default/news/list.html".
			filePath = LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front" + path;
		}
		try {
			templateSource = FileUtils.readFileToString(templateFile(filePath), "UTF-8");
		} catch (IOException e) {
			redirectUrl = "list";
			return lanririx();
		}
		if(ajax) {
			return "ajaxSuccess";
		} else {
			this.includes = new ArrayList<LanririxTemplateFile>();
			//左侧列表
			String[] paths = path.split("/");
			this.locations = new ArrayList<LanririxLocation>();
			for (String folder : paths) {
				LanririxLocation location = new LanririxLocation();
				location.setName(folder);
				location.setUrl("?path=" + folder);
				this.locations.add(location);
			}
			return "edit";
		}
	}
	
	/**
	 * @return 编辑2
	 * @throws IOException 
	 */
	public String edits() throws IOException {
		redirectUrl = contextProvider.getRequest().getHeader("referer");
		String filePath = "";
		if(id != null) {
			template = templateService.findById(id);
			if(LanririxStringUtil.isEmpty(templateSource)) {
				path = template.getPath();
				this.setFace("front");
				this.setFace("admin");
			}
		} else { //新建模板
			// The new-template path is split into solution, directory and file name.
			// "/default/news/list.html" gives spath "default", mpath "/news/list.html", tpath
			// "/news" and file name "list.html".
			filePath = LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front" + path;
			String ipath = path.substring(1);
			String spath = ipath.substring(0, ipath.indexOf("/"));
			String mpath = ipath.substring(ipath.indexOf("/"));
			String tpath = "";
			// A file directly under the solution, like "/default/list.html", has mpath
			// "/list.html", whose only "/" is at index 0, so the directory becomes "/". A path
			// with no second "/" makes indexOf return -1 and the substring calls above throw.
			if(mpath.lastIndexOf("/") == 0) {
				tpath = "/";
			} else {
				tpath = mpath.substring(mpath.indexOf("/"), mpath.lastIndexOf("/"));
			}
			LanririxTemplateSolution templateSolution = new LanririxTemplateSolution();
			templateSolution.setPath(spath);
			template = new LanririxTemplate();
			template.setTemplateSolution(templateSolution);
			template.setPath(tpath);
			template.setFileName(mpath.substring(mpath.lastIndexOf("/") + 1));
		}
		// Unlike edit, a read failure here propagates as IOException.
		templateSource = FileUtils.readFileToString(templateFile(filePath), "UTF-8");
		if(ajax) {
			return "ajaxSuccess";
		} else {
			this.includes = new ArrayList<LanririxTemplateFile>();
			//左侧列表
			String[] paths = path.split("/");
			this.locations = new ArrayList<LanririxLocation>();
			for (String folder : paths) {
				LanririxLocation location = new LanririxLocation();
				location.setName(folder);
				location.setUrl("?path=" + folder);
				this.locations.add(location);
			}
			return "edits";
		}
	}
	
	/**
	 * @return 修改
	 * @throws IOException 
	 */
	public String update() throws IOException {
		// Writes the file the same way save does, under the "default" solution folder.
		if(LanririxStringUtil.isNotEmpty(templateSource)) {
			String solutionPath = "default";
			String path = LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front/" + solutionPath + template.getPath() + "/" + template.getFileName();
			try {
				FileUtils.writeStringToFile(templateFile(path), templateSource, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only an existing record is timestamped and updated; updateTime keeps the current
		// date-time string for the reply.
		if(template.getId() != null) {
			template.setUpdateTime(new Date());
			LanririxSOP.debug(LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front" + path);
			LanririxSOP.debug(templateSource);
			updateTime = LanririxDateTimeUtil.getCurrentDateTime();
			templateService.updateDefault(template);
		}
		addActionMessage("修改成功");
		if(ajax) {
			return "ajaxSuccess";
		} else {
			return lanririx();
		}
	}
	
	/**
	 * @return 删除
	 */
	public String delete() {
		// The single id and the batch ids are deleted in turn. A referenced record raises
		// DataIntegrityViolationException, which becomes an action error and skips any delete not
		// yet run.
		try {
			templateService.deleteById(id);
			templateService.deleteById(ids);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}
	
	/**
	 * @return 模板文件，须在前台模板目录内
	 */
	private File templateFile(String filePath) throws IOException {
		// Throws IOException for any path that LanririxFileUtil.isInDirectory does not place
		// inside the front template root; callers either pass it on or catch it.
		if(!LanririxFileUtil.isInDirectory(LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/template/lanririx/front", filePath)) {
			throw new IOException("不在模板目录内: " + filePath);
		}
		return new File(filePath);
	}

}
