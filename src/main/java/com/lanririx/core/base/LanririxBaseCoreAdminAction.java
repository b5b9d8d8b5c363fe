/*
 * Base class for admin-side Struts2 actions. The constructor marks each action with the "admin"
 * face. Getters then build resource, upload and admin paths by appending fixed suffixes to
 * getSitePath. getExmayor reads the current request URL, cuts it down to the part under the admin
 * path, and returns that part's module and target as a JSON string. Nearly every getter carries
 * @JSON(serialize = false), which keeps these helper values out of any JSON result built from the
 * action.
 */
package com.lanririx.core.base;

import com.lanririx.core.access.web.interceptor.LanririxAccessAware;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.apache.struts2.json.annotations.JSON;

/**
 * 后台基类
 */
public class LanririxBaseCoreAdminAction<T, PK extends Serializable> extends LanririxBaseCoreAction<T, PK> implements LanririxAccessAware {
	
	private static final long serialVersionUID = 1L;

	public static final String WEBSITE_KEY = "_website_key";
	
	/**
	 * Starts as an empty list, so getWebsites does not return null unless setWebsites is given
	 * null.
	 */
	protected List<LanririxWebsite> websites = new ArrayList<LanririxWebsite>();
	
	protected String templateFolder;
	
	
	protected String indexTemplatePath;
	protected String indexPagePath;
	
	protected String channelTemplatePath;
	protected String channelPagePath;
	protected String adminPath;
	
	protected String modelType;
	
	protected String frameworkPath;
	
	public LanririxBaseCoreAdminAction() {
		this.setFace("admin");
	}
	
	/**
	 * Takes the two segments before the last one under the admin path, for example
	 * "/ctx/lanririx/admin/user/role/list" with admin path "/ctx/lanririx/admin" gives module
	 * "user" and target "role". At least three segments must follow the admin path. With only
	 * "/user/list", indexOf("/") returns -1 and the substring call throws.
	 */
	@JSON(serialize = false)
	public String getExmayor() {
		String url = null;
		String module = null;
		String target = null;
		
		Map<String, Object> exmayor = new HashMap<String, Object>();
		
		url = this.contextProvider.getRequestURL();
		
		// replace removes every occurrence of the admin path, not just the leading one.
		url = url.replace(this.getAdminPath(), "");
		
		url = url.substring(1, url.lastIndexOf("/"));
		module = url.substring(0, url.indexOf("/"));
		target = url.substring(url.indexOf("/") + 1);
		
		exmayor.put("module", module);
		exmayor.put("target", target);
	    
		// When serialization fails, the stack trace is printed and the caller gets null instead of
		// an exception.
		try {
			return JSONUtil.serialize(exmayor);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@JSON(serialize = false)
	public String getLanririxPath() {
		String url = this.getCurrentUrl();
		
		url = url.substring(0, url.lastIndexOf("/"));
		url = url.substring(0, url.lastIndexOf("/"));
		
		return url;
	}
	
	/**
	 * 获取当前用户ID
	 * @return Long
	 */
	@Override
	@JSON(serialize = false)
	public Long getUserId() {
		return Long.valueOf(1);
	}
	/**
	 * 获取站点路径
	 * @return String
	 */
	@Override
	@JSON(serialize = false)
	public String getSitePath() {
		return LanririxWebsiteAdapter.getSitePath();
	}
	
	/**
	 * The field is rebuilt on every call, so a value given to setFrameworkPath is overwritten when
	 * this getter is next read.
	 */
	@JSON(serialize = false)
	public String getFrameworkPath() {
		this.frameworkPath = this.getSitePath() + "/lanririx/framework";
		return this.frameworkPath;
	}
	public void setFrameworkPath(String frameworkPath) {
		this.frameworkPath = frameworkPath;
	}
	/**
	 * 公共JS路径
	 * @return String
	 */
	@JSON(serialize = false)
	public String getJsPath() {
		// Like frameworkPath, the inherited jsPath field is recomputed on each read, which
		// replaces whatever setJsPath stored.
		jsPath = this.getSitePath()
				+ "/lanririx/resource/lanririx/common/js";
		return jsPath;
	}
	
	public void setJsPath(String jsPath) {
		this.jsPath = jsPath;
	}
	@JSON(serialize = false)
	public String getFrontImgPath() {
		String path = this.getSitePath();
		path = path + "/lanririx/resource/lanririx/front/default/skin/default/images";
		
		return path;
	}
	/**
	 * 获取上传文件路径
	 * @return String
	 */
	@JSON(serialize = false)
	public String getUploadPath() {
		// Joins the site path with the inherited relative upload path. The field written by
		// setUploadPath is not read here.
		return this.getSitePath() + getUploadRelativePath();
	}
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	@JSON(serialize = false)
	public String getAdminPath() {
		// The default is computed lazily and then cached. Setting null or a blank string brings
		// the default back on the next read.
		if (LanririxStringUtil.isBlank(adminPath)) {
			adminPath = getSitePath() + "/lanririx/admin";
		}
		return adminPath;
	}
	public void setAdminPath(String adminPath) {
		this.adminPath = adminPath;
	}
	
	public Boolean isSiteUseLanririxDefaultAdminTemplate() {
		return true;
	}
	
	@JSON(serialize = false)
	public String getSiteMainDomain() {
		return this.contextProvider.getDomain();
	}
	
	@JSON(serialize = false)
	public String getSiteSystemCode() {
		return "privilege";
	}
	
	@JSON(serialize = false)
	public List<LanririxWebsite> getWebsites() {
		return websites;
	}
	public void setWebsites(List<LanririxWebsite> websites) {
		this.websites = websites;
	}
	@JSON(serialize = false)
	public String getIndexTemplatePath() {
		return indexTemplatePath;
	}
	@JSON(serialize = false)
	public String getIndexPagePath() {
		return indexPagePath;
	}
	@JSON(serialize = false)
	public String getChannelTemplatePath() {
		return channelTemplatePath;
	}
	@JSON(serialize = false)
	public String getTemplateFolder() {
		return templateFolder;
	}
	public void setTemplateFolder(String templateFolder) {
		this.templateFolder = templateFolder;
	}
	
	@JSON(serialize = false)
	public String getModelType() {
		return modelType;
	}
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
	
	
	
}
