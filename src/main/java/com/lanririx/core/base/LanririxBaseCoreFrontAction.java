/*
 * Base class for front-side Struts2 actions. The constructor sets the "front" face, and Spring
 * autowires the path and extension services. Resource paths are derived from the site path, with
 * the upload path taken from the website adapter. getUrlByDomain builds an absolute site URL for a
 * domain from the current request. hasLogin and toLogin let subclasses check for a username and
 * send anonymous users to the member login page.
 */
package com.lanririx.core.base;

import com.lanririx.core.extension.service.LanririxExtensionMethodService;
import com.lanririx.core.extension.service.LanririxExtensionPointService;
import com.lanririx.core.url.base.util.LanririxUrlUtil;
import com.lanririx.core.url.path.service.LanririxPathService;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.common.LanririxConstant;
import com.lanririx.framework.util.domain.LanririxDomainUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Front基类
 */
public class LanririxBaseCoreFrontAction<T, PK extends Serializable> extends LanririxBaseCoreAction<T, PK> {

	private static final long serialVersionUID = 1L;
	
	@Autowired
	protected LanririxPathService pathService;
	@Autowired
	protected LanririxExtensionPointService extensionPointService;
	@Autowired
	protected LanririxExtensionMethodService extensionMethodService;
	
	protected List<LanririxWebsite> websites = new ArrayList<LanririxWebsite>();

	protected String templateFolder;
	
	protected String modelType;
	
	protected String frameworkPath;
	
	public LanririxBaseCoreFrontAction() {
		super();
		this.setFace("front");
	}

	@JSON(serialize = false)
	public String getFrameworkPath() {
		// Recomputed on each read, so setFrameworkPath has no lasting effect on what this getter
		// returns.
		this.frameworkPath = this.getSitePath() + "/lanririx/framework";
		return this.frameworkPath;
	}
	public void setFrameworkPath(String frameworkPath) {
		this.frameworkPath = frameworkPath;
	}
	@Override
	public Long getTargetId() {
		return targetId;
	}
	@Override
	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}
	@JSON(serialize = false)
	public String getUrlByDomain(String domain){
		String url = null;
		HttpServletRequest request = this.contextProvider.getRequest();
		Integer port = request.getServerPort();
		
		if (LanririxDomainUtil.isTopLevel(domain)) {
			url = "http://www." + domain;
		} else {
			url = "http://" + domain;
		}
		
		if (port != LanririxConstant.DEFAULT_PORT) {
			url = url + ":" + port;
		}
		
		url = url + request.getContextPath() + "/";
		
		return url;
	}
	/**
	 * 公共JS路径
	 * @return String
	 */
	@JSON(serialize = false)
	public String getJsPath() {
		jsPath = this.getSitePath()
				+ "/lanririx/resource/lanririx/common/js";
		return jsPath;
	}
	
	public void setJsPath(String jsPath) {
		this.jsPath = jsPath;
	}
	
	/**
	 * 获取上传文件路径
	 * @return String
	 */
	@JSON(serialize = false)
	public String getUploadPath() {
		// Unlike the admin base, the upload path comes straight from the website adapter rather
		// than from site path plus relative path.
		return LanririxWebsiteAdapter.getUploadPath();
	}
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	@JSON(serialize = false)
	public List<LanririxWebsite> getWebsites() {
		return websites;
	}
	public void setWebsites(List<LanririxWebsite> websites) {
		this.websites = websites;
	}
	
	public int getCookieCount() {
		return 0;
	}
	
	public String getTemplateFolder() {
		return templateFolder;
	}
	public void setTemplateFolder(String templateFolder) {
		this.templateFolder = templateFolder;
	}
	
	public String getModelType() {
		return modelType;
	}
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
	
	public Long getGroupId() {
		// Returns null when the session has no "groupId". Any value stored there that is not a
		// Long makes the cast throw.
		return (Long)this.contextProvider.getSessionAttribute("groupId");
	}
	
	/**
	 * A user counts as logged in when getUsername returns a non-empty string.
	 */
	protected Boolean hasLogin() {
		String username = this.getUsername();
		
		if (LanririxStringUtil.isEmpty(username)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * The optional first argument is cast to String and appended unencoded as the redirectUrl
	 * query parameter. For example, toLogin("/cart/") redirects to site path +
	 * "/member/login/?redirectUrl=/cart/".
	 */
	public String toLogin(Object... values) {
		String url = null;
		
		this.redirectUrl = this.getSitePath() + "/member/login/";
		
		if (values != null && values.length > 0) {
			url = (String)values[0];
			this.redirectUrl = this.getSitePath() + "/member/login/?redirectUrl=" + url;
		}
		
		if (!this.getSystemKey().equals("cms")) {
			LanririxUrlUtil.getDomainType().equals("system");
		}
		
		return this.redirect(this.redirectUrl);
	}
}
