/*
 * Serves the admin pages for systems, each method returning a view name and leaving its results in
 * fields the view reads. A system package upload runs in order: add() stores upload settings in
 * the session, verify() checks the file at the stored path, and integration() hands that same path
 * to the service. Both later calls therefore depend on add() having run earlier in the same
 * session. The list, items, ajax, id, ids, isLanririx and contextProvider members come from the
 * base class.
 */
package com.lanririx.core.system.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.core.common.system.LanririxDatabase;
import com.lanririx.core.common.system.LanririxJavaVirtualMachine;
import com.lanririx.core.common.system.LanririxOperatingSystem;
import com.lanririx.core.common.system.LanririxServer;
import com.lanririx.core.common.system.LanririxSoftwareCompany;
import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.system.service.LanririxSystemService;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.util.xml.LanririxXmlUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.core.systemAction")
public class LanririxSystemAdminAction extends LanririxBaseCoreAdminAction<LanririxSystem, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxSystemService systemService;

	/**
	 * Filled through its setter and stored by save().
	 */
	private LanririxSystem lanririxSystem;

	/**
	 * These five hold the objects built by information() and are read through their getters.
	 */
	private LanririxOperatingSystem os;
	private LanririxJavaVirtualMachine jvm;
	private LanririxServer server;
	private LanririxDatabase database;
	private LanririxSoftwareCompany lanririxSoftwareCompany;

	@Override
	public String list() {
		this.list = systemService.findAll();
		// In ajax mode each system becomes a map that uses its code as both id and text, with a
		// fixed icon class. The list is then set to null so only items carries the data.
		if (this.ajax) {
			for (LanririxSystem system : list) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", system.getCode());
				item.put("text", system.getCode());
				item.put("name", system.getName());
				item.put("code", system.getCode());
				item.put("icon", "icon-system");
				items.add(item);
			}
			list = null;
			return "ajaxSuccess";
		}
		return "list";
	}

	/**
	 * Only filePath is read back later, by verify() and integration(); the other session values
	 * are not read anywhere in this class.
	 */
	public String add() {
		contextProvider.setSessionAttribute("fileTypes", "*.rar;*.zip;*.war");
		contextProvider.setSessionAttribute("fileSize", "50");
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		contextProvider.setSessionAttribute("filePath", LanririxApplicationUtil.getApplicationRoot() + "/WEB-INF/lanririx/temp/upload/system");
		return "add";
	}

	public String verify() {
		// Stays false when the session holds no path or when the check throws IOException, which
		// is only logged at debug level.
		Boolean isVerify = false;
		String filePath = (String) contextProvider.getSessionAttribute("filePath");
		if (LanririxStringUtil.isNotEmpty(filePath)) {
			try {
				isVerify = LanririxXmlUtil.verify(filePath);
			} catch (IOException e) {
				LanririxSOP.debug("出错");
			}
		}
		this.isLanririx = isVerify;
		return "ajaxSuccess";
	}

	public String integration() {
		String filePath = (String) contextProvider.getSessionAttribute("filePath");
		// Any exception from the service yields false. Unlike verify(), this method does not check
		// for an empty path, so the session value goes to the service as it is.
		try {
			systemService.integration(filePath);
			this.isLanririx = true;
		} catch (Exception e) {
			e.printStackTrace();
			this.isLanririx = false;
		}
		return "ajaxSuccess";
	}

	public String save() {
		systemService.save(lanririxSystem);
		addActionMessage("保存成功");
		return lanririx();
	}

	public String delete() {
		// ids takes precedence over id, and with both null nothing is deleted. Only
		// DataIntegrityViolationException is turned into an action error; other exceptions
		// propagate to the caller.
		try {
			if (ids != null) {
				systemService.deleteById(ids);
			} else if (id != null) {
				systemService.deleteById(id);
			}
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		return lanririx();
	}

	/**
	 * Builds new objects on every call; what each one gathers is decided in its own constructor.
	 */
	public String information() {
		// 获取操作系统
		os = new LanririxOperatingSystem();
		jvm = new LanririxJavaVirtualMachine();
		lanririxSoftwareCompany = new LanririxSoftwareCompany(); // 软件公司
		server = new LanririxServer();
		database = new LanririxDatabase();
		LanririxSOP.debug("初始化完毕！");
		return "information";
	}

	public String ibank() {
		return "ibank";
	}

	public LanririxSystem getLanririxSystem() {
		return lanririxSystem;
	}

	public void setLanririxSystem(LanririxSystem lanririxSystem) {
		this.lanririxSystem = lanririxSystem;
	}

	public LanririxOperatingSystem getOs() {
		return os;
	}

	public void setOs(LanririxOperatingSystem os) {
		this.os = os;
	}

	public LanririxJavaVirtualMachine getJvm() {
		return jvm;
	}

	public void setJvm(LanririxJavaVirtualMachine jvm) {
		this.jvm = jvm;
	}

	public LanririxServer getServer() {
		return server;
	}

	public void setServer(LanririxServer server) {
		this.server = server;
	}

	public LanririxDatabase getDatabase() {
		return database;
	}

	public void setDatabase(LanririxDatabase database) {
		this.database = database;
	}

	public LanririxSoftwareCompany getLanririxSoftwareCompany() {
		return lanririxSoftwareCompany;
	}

	public void setLanririxSoftwareCompany(LanririxSoftwareCompany lanririxSoftwareCompany) {
		this.lanririxSoftwareCompany = lanririxSoftwareCompany;
	}

}
