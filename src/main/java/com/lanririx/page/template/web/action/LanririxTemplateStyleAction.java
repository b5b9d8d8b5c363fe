/*
 * Admin controller for template styles. It saves, edits and deletes style records through the
 * style service. It also sets the session values the file browser and archive import widget read.
 * Unlike templates, style files sit under "/lanririx/resource/lanririx" in the application root
 * rather than under WEB-INF.
 */
package com.lanririx.page.template.web.action;

import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.page.base.LanririxBasePageAdminAction;
import com.lanririx.page.template.entity.LanririxTemplateStyle;
import com.lanririx.page.template.service.LanririxTemplateStyleService;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.page.templateStyleAction")
public class LanririxTemplateStyleAction extends LanririxBasePageAdminAction<LanririxTemplateStyle, Long>  {

	private static final long serialVersionUID = 1L;
	
	@Autowired
	private LanririxTemplateStyleService templateStyleService;
	private LanririxTemplateStyle templateStyle;
	private String templateSource;
	private String path;
	
	//Get&Set
	
	public LanririxTemplateStyle getTemplateStyle() {
		return templateStyle;
	}
	public void setTemplateStyle(LanririxTemplateStyle templateStyle) {
		this.templateStyle = templateStyle;
	}
	
	public String list() {
		pager = templateStyleService.findByPager(pager);
		return "list";
	}
	
	public String getTemplateSource() {
		return templateSource;
	}
	public void setTemplateSource(String templateSource) {
		this.templateSource = templateSource;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}

	//方法
	
	public String add() {
		return "add";
	}
	
	public String save() {
		templateStyleService.save(templateStyle);
		addActionMessage("保存成功");
		return lanririx();
	}
	
	/**
	 * All three branches return "edit". An id loads the record. Otherwise a path containing ".css"
	 * or ".js" anywhere, ".json" included, keeps the submitted source. Any other path blanks the
	 * source and clears the breadcrumb. With both id and path null, the path test throws
	 * NullPointerException.
	 */
	public String edit() throws IOException {
		if(id != null) {
			templateStyle = templateStyleService.findById(id);
			return "edit";
		} else if((path.lastIndexOf(".css") != -1) || (path.lastIndexOf(".js") != -1)){
			return "edit";
		} else {
			templateSource = "";
			this.locations = null;
			return "edit";
		}
	}
	
	/**
	 * Prints a sample resource path with the "${sitePath}" placeholder replaced by an empty
	 * string, leaving it starting at "/framework".
	 */
	public static void main(String[] args) {
		LanririxSOP.debug("${sitePath}/framework/jquery-exmayui-1.0.1/jquery.exmayui-1.0.1.min.css".replace("${sitePath}", ""));
	}
	
	public String update() {
		templateStyleService.updateDefault(templateStyle);
		addActionMessage("修改成功");
		return lanririx();
	}
	
	public String delete() {
		try {
			templateStyleService.deleteById(id);
			// The single id is deleted before the batch ids; if the first delete fails, the second
			// is skipped.
			templateStyleService.deleteById(ids);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}
	
	public String fileList() {
		templateStyle = templateStyleService.findById(id);
		// A style whose solution path is "default" gives "/front/default/skin", relative to the
		// resource root set below; the style's own directory becomes the folder.
		String directory = "/front/" + templateStyle.getTemplateSolution().getPath() + "/" + "skin";
		String folder = templateStyle.getDirectory();
		userSession.setAttribute("directory", directory);
		userSession.setAttribute("folder", folder);
		// The browser shows stylesheets, scripts and common image types.
		userSession.setAttribute("fileTypes", "*.css;*.js;*.jpg;*.jpeg;*.gif;*.bmp;*.png");
		userSession.setAttribute("root", LanririxApplicationUtil.getApplicationRoot() + "/lanririx/resource/lanririx");
		return "fileList";
	}
	
	/**
	 * @return 导入样式
	 */
	public String importing() {
		// An imported archive (one .rar or .zip, limit "50") goes into the front folder of the
		// resource root, not the template directory.
		contextProvider.setSessionAttribute("fileTypes", "*.rar;*.zip");
		contextProvider.setSessionAttribute("fileSize", "50");
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		contextProvider.setSessionAttribute("filePath", LanririxApplicationUtil.getApplicationRoot() + "/lanririx/resource/lanririx/front");
		return "importing";
	}
	
}
