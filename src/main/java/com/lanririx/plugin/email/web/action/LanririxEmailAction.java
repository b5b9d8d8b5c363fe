/*
 * Admin controller for the email plugin: it shows and saves the site's email settings and sends
 * one message to many addresses. config and configSave read and write the "website"/"email"
 * parameter group for the current site and system through configService. sends builds a
 * LanririxOnetoManyInfo from the title and content fields, filled through the setters, and hands
 * it to LanririxEmailService with the split email list.
 */
package com.lanririx.plugin.email.web.action;

import com.lanririx.plugin.base.LanririxBasePluginAdminAction;
import com.lanririx.plugin.email.service.LanririxEmailService;
import com.lanririx.plugin.email.util.LanririxOnetoManyInfo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller(value = "lanririx.admin.plugin.emailAction")
public class LanririxEmailAction extends LanririxBasePluginAdminAction<Object, Long> {
	private static final long serialVersionUID = 1L;

	/**
	 * 邮件配置信息
	 */
	private Map<String, String> emailConfigs = new HashMap<String, String>();
	/**
	 * email接口
	 */
	@Autowired
	private LanririxEmailService emailService;
	private String title;
	private String email;
	private String content;

	/**
	 * 后台：跳转到邮件配置页面
	 */
	public String config() {
		emailConfigs = configService.findParams("website", "email", getSiteId(), getSystemId());
		return "config";
	}

	/**
	 * 后台：保存邮件配置
	 */
	public String configSave() {
		Map<String, Object> params = contextProvider.getRequest().getParameterMap();
		// The raw request parameter map is stored as given; the cache reload has to come after the
		// save so later reads see the new values.
		configService.saveOrUpdate("website", "email", getSiteId(), getSystemId(), params);
		configService.loadAllConfigToCache();
		if (ajax) {
			return "ajaxSuccess";
		} else {
			this.redirectUrl = getAdminPath() + "/plugin/email/config/";
			return redirect(redirectUrl);
		}
	}

	/**
	 * 后台：批量发送邮件
	 */
	public String sends() {
		// 设置邮件内容
		LanririxOnetoManyInfo info = new LanririxOnetoManyInfo();
		info.setSubject(title);
		info.setContent(content);
		// 设置邮件接收者
		String[] rec = this.email.split("[\\s|,|;|\\#]+");
		// 发送邮件
		emailService.sendGroupsEmail(info, rec, this.getSiteId(), this.getSystemId());
		if (ajax) {
			return "ajaxSuccess";
		} else {
			return "sends";
		}

	}

	/**
	 * 后台：获得标题
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * 后台:设置标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Only selects the "send" view; nothing is sent here.
	 */
	public String send() {
		return "send";
	}

	public Map<String, String> getEmailConfigs() {
		return emailConfigs;
	}

	public void setEmailConfigs(Map<String, String> emailConfigs) {
		this.emailConfigs = emailConfigs;
	}
}
