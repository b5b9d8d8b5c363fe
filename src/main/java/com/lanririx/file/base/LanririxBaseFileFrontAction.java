/*
 * Front-end action base for file handling with the same upload settings as the admin counterpart:
 * 200MB size, 20 uploads and 20 queued. It adds a fallback for the template path. When no path is
 * set, one is built from the current action name, stored in the inherited templatePath field and
 * then returned through the superclass getter. The path is left out of JSON serialization.
 */
package com.lanririx.file.base;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.opensymphony.xwork2.ActionContext;

import java.io.Serializable;

import org.apache.struts2.json.annotations.JSON;

public class LanririxBaseFileFrontAction<T, PK extends Serializable> extends LanririxBaseCoreFrontAction<T, PK> {

	private static final long serialVersionUID = 1L;

	protected String library;

	protected String fileTypes;

	public String getFileTypes() {
		return this.fileTypes;
	}

	/* 服务器端文件上传大小限制。 */
	private String fileSizeLimit = "200MB";
	public String getFileSizeLimit() {
		return fileSizeLimit;
	}
	public void setFileSizeLimit(String fileSizeLimit) {
		this.fileSizeLimit = fileSizeLimit;
	}
	
	/* 服务器端文件上传个数限制。 */
	private Integer fileUploadLimit = 20;
	public Integer getFileUploadLimit() {
		return fileUploadLimit;
	}
	public void setFileUploadLimit(Integer fileUploadLimit) {
		this.fileUploadLimit = fileUploadLimit;
	}
	
	/* 服务器端文件上传队列个数限制。 */
	private Integer fileQueueLimit = 20;
	public Integer getFileQueueLimit() {
		return fileQueueLimit;
	}

	public void setFileQueueLimit(Integer fileQueueLimit) {
		this.fileQueueLimit = fileQueueLimit;
	}
	
	public String getUploadDirectory() {
		return LanririxWebsiteAdapter.getUploadDirectory();
	}
	
	public String getLibrary() {
		return library;
	}
	public void setLibrary(String library) {
		this.library = library;
	}

	/* 前台页面：未指定时为 front/default + 动作名(去掉开头的 lanririx/) + .html */
	@JSON(serialize = false)
	public String getTemplatePath() {
		// Needs the Struts ActionContext of the current request to supply the action name.
		// Example: action lanririx/file/list gives
		// /WEB-INF/lanririx/template/lanririx/front/default/file/list.html. A name without the
		// prefix, such as upload, is used unchanged.
		if (LanririxStringUtil.isEmpty(templatePath)) {
			templatePath = "/WEB-INF/lanririx/template/lanririx/front/default/"
					+ ActionContext.getContext().getName().replaceFirst("^lanririx/", "") + ".html";
		}
		// Storing the built path first means later calls skip the rebuild, and the value is
		// returned through the superclass getter rather than the field.
		return super.getTemplatePath();
	}

}
