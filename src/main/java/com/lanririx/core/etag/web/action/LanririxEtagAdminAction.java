/*
 * Prototype-scoped admin controller for etags and macros. Directive and method etags are paged
 * through the service with a type filter and edited through the usual add, save, edit, update and
 * delete actions. Macros live in template files rather than the database: macroList reads them
 * through LanririxMacroUtil. diyMacroSave and deleteMacro write or remove files in
 * WEB-INF/lanririx/macro/my/ui and keep that folder's index.ftl include lines in step.
 */
package com.lanririx.core.etag.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.core.etag.bean.LanririxMacro;
import com.lanririx.core.etag.bean.LanririxMacroFile;
import com.lanririx.core.etag.entity.LanririxEtag;
import com.lanririx.core.etag.service.LanririxEtagService;
import com.lanririx.core.etag.util.LanririxMacroUtil;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller(value = "lanririx.admin.core.etagAction")
public class LanririxEtagAdminAction extends LanririxBaseCoreAdminAction<LanririxEtag, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxEtagService etagService;

	private LanririxEtag etag;

	public LanririxEtag getEtag() {
		return etag;
	}

	public void setEtag(LanririxEtag etag) {
		this.etag = etag;
	}
	
	/**
	 * Shows only etags whose type property equals "directive", using the same list view as
	 * methodList.
	 */
	public String directiveList() {
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		propertyFilters.add(new LanririxPropertyFilter("type", "directive", "EQ"));
		pager.setPropertyFilters(propertyFilters);
		pager = etagService.findByPager(pager);
		return "list";
	}
	
	public String methodList(){
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		propertyFilters.add(new LanririxPropertyFilter("type", "method", "EQ"));
		pager.setPropertyFilters(propertyFilters);
		pager = etagService.findByPager(pager);
		return "list";
	}
	
	public String macroList(){
		LanririxPager<LanririxMacro> macroPager = new LanririxPager<LanririxMacro>();
		LanririxMacroFile macroFile = new LanririxMacroFile();
		LanririxMacro macro = new LanririxMacro();
		List<LanririxMacro> macros = new ArrayList<LanririxMacro>();
		try {
			// On IOException, for example an include naming a missing file, the pager without a
			// list is still put in the request, so the page shows no macros instead of failing.
			macros = LanririxMacroUtil.getMacros(null);
			macroPager.setTotalCount(macros.size());
			macroPager.setList(macros);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.contextProvider.setRequestAttribute("macroPager", macroPager);
		return "list";
	}
	
	public String diyMacro(){
		return "diyMacro";
	}
	
	/**
	 * Saves a user-written macro file and registers it in the folder's index.ftl, which getMacros
	 * later follows; nothing is written when the source is empty or the resolved file would lie
	 * outside my/ui.
	 */
	public String diyMacroSave(){
		String macroFileName = this.contextProvider.getRequest().getParameter("macroFileName");
		String macroSource = this.contextProvider.getRequest().getParameter("macroSource");
		String path = LanririxApplicationUtil.getApplicationRoot()+"/WEB-INF/lanririx/macro/my/ui";
		//宏文件只能写在宏目录内
		if(LanririxStringUtil.isNotEmpty(macroSource) && LanririxFileUtil.isInDirectory(path, path+"/"+macroFileName)){
			try {
				FileUtils.writeStringToFile(new File(path+"/"+macroFileName),macroSource,"UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// The final true appends instead of overwriting, adding one include line per save,
				// so saving the same file name twice leaves two include lines.
				FileUtils.writeStringToFile(new File(path+"/index.ftl"),"\r\n\uFEFF<#include \""+macroFileName+"\"/>","UTF-8",true);
				LanririxSOP.debug("进一次吧？");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public String diyMacroUpdate(){
		this.contextProvider.getRequest().getParameter("macroFileName");
		this.contextProvider.getRequest().getParameter("macro");
		return "diyMacroUpdateSuccess";
	}
	
	public String deleteMacro(){
		String macroFileName = this.contextProvider.getRequest().getParameter("macroFileName");
		this.contextProvider.getRequest().getParameter("macro");
		// A missing or non-numeric macroCount parameter makes Integer.valueOf throw
		// NumberFormatException before any file is touched.
		Integer macroCount = Integer.valueOf((this.contextProvider.getRequest().getParameter("macroCount")));
		String path = LanririxApplicationUtil.getApplicationRoot()+"/WEB-INF/lanririx/macro/my/ui";
		File file = new File(path+"/"+macroFileName);
		//只删除宏目录内的文件
		if(macroCount==1 && LanririxFileUtil.isInDirectory(path, file.getPath())){
			file.delete();
			try {
				File indexFile = new File(path+"/"+"index.ftl");
				String data = FileUtils.readFileToString(indexFile,"UTF-8");
				// The replacements go from most to least specific: the first two remove the
				// include together with a neighbouring line break so no empty line is left, and
				// the last catches an include with no break beside it, e.g. as the only line.
				data = data.replace("\r\n<#include \""+macroFileName+"\"/>", "");
				data = data.replace("<#include \""+macroFileName+"\"/>\r\n", "");
				data = data.replace("<#include \""+macroFileName+"\"/>", "");
				FileUtils.writeStringToFile(indexFile,data,"UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns ajaxSuccess whether or not anything was deleted.
		return "ajaxSuccess";
	}
	
	@Override
	public String add() {
		return "add";
	}

	@Override
	public String save() {
		etagService.save(etag);
		addActionMessage("保存成功");
		return lanririx();
	}

	@Override
	public String edit() {
		etag = etagService.findById(id);
		return "edit";
	}

	@Override
	public String update() {
		etagService.updateDefault(etag);
		addActionMessage("修改成功");
		return lanririx();
	}

	@Override
	public String delete() {
		// A DataIntegrityViolationException from either call becomes an action error message
		// instead of propagating, and lanririx() is returned in both cases.
		try {
			etagService.deleteById(id);
			etagService.deleteById(ids);
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}
	
}
