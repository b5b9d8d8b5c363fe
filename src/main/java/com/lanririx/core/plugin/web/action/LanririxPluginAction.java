/*
 * Admin controller for plugins. It is created fresh per request, so the plugin, id and isDisabled
 * fields carry that request's form data into the service calls. An upload runs in two steps: add
 * stores the upload limits and target folder in the session, and verify later reads that folder
 * back to unpack and check it. list, save, update and disabled go through the plugin service,
 * while install and uninstall only answer with an Ajax success.
 */
package com.lanririx.core.plugin.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.core.plugin.entity.LanririxPlugin;
import com.lanririx.core.plugin.service.LanririxPluginService;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.util.xml.LanririxXmlUtil;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 
 * 功能说明：插件类
 *
 */
@Controller("lanririx.admin.core.pluginAction")
@Scope("prototype")
public class LanririxPluginAction extends LanririxBaseCoreAdminAction<LanririxPlugin, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxPluginService pluginService;
	
	private LanririxPlugin plugin;
	private Boolean isDisabled;

	public LanririxPlugin getPlugin() {
		return plugin;
	}
	
	public void setPlugin(LanririxPlugin plugin) {
		this.plugin = plugin;
	}
	
	public Boolean getIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(Boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	/**
	 * <p>功能说明：插件列表</p>

	 */
	public String list() {
		pager = pluginService.findByPager(pager);
		return "list";
	}
	
	/**
	 * <p>功能说明：插件上传安装页面</p>

	 */
	public String add() {
		
		// These are the upload limits put in the session: allowed archive patterns, a size of 50,
		// and a minimum and maximum of one file, so each upload takes exactly one archive.
		contextProvider.setSessionAttribute("fileTypes", "*.rar;*.zip;*.war");
		contextProvider.setSessionAttribute("fileSize", "50");
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		// The target folder is the application root plus a fixed temp path. verify reads this same
		// session key, so add must run earlier in the same session.
		contextProvider.setSessionAttribute("filePath", new StringBuilder(String.valueOf(LanririxApplicationUtil.getApplicationRoot())).append("/WEB-INF/lanririx/temp/upload/plugin").toString());
		
		return "add";
	}
	
	/**
	 * <p>功能说明：插件验证</p>

	 */
	public String verify() {
		
		Boolean isVerify = false;
		String filePath = (String) contextProvider.getSessionAttribute("filePath");
		if (LanririxStringUtil.isNotEmpty(filePath)) {
			try {
				// The archive is unpacked in place and its XML is then checked; an IOException
				// from either step leaves isVerify false.
				LanririxFileUtil.unpack(filePath);
				isVerify = LanririxXmlUtil.verify(filePath);
			} catch (IOException e) {
				LanririxSOP.debug("出错");
			}
		}
		
		// The outcome goes into the inherited isLanririx field. When the session holds no
		// filePath, the value stays false.
		isLanririx = isVerify;
		
		return "ajaxSuccess";
	}
	
	/**
	 * <p>功能说明：插件保存</p>

	 */
	public String save() {
		
		pluginService.save(plugin);
		return lanririx();
	}

	/**
	 * <p>功能说明：插件更新</p>

	 */
	public String update() {
		
		pluginService.updateDefault(plugin);
		addActionMessage("修改成功");
		return lanririx();
	}
	
	/**
	 * <p>功能说明：插件禁用</p>

	 */
	public String disabled() {
		
		plugin = pluginService.findById(id);
		// The stored record is loaded first, and it is written back only when the requested flag
		// differs from the stored one.
		if (isDisabled != plugin.getDisabled()) {
			plugin.setDisabled(isDisabled);
			pluginService.updateDefault(plugin);
		}
		
		return "ajaxSuccess";
	}
	
	/**
	 * <p>功能说明：插件安装</p>

	 */
	public String install() {
		
		return "ajaxSuccess";
	}
	
	/**
	 * <p>功能说明：插件卸载</p>

	 */
	public String uninstall() {
		
		return "ajaxSuccess";
	}
	
}
