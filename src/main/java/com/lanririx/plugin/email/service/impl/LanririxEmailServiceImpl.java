/*
 * Sends HTML mail using SMTP settings and templates read from the cached website email
 * configuration. verify loads that configuration into the emailConfig field, renders title and
 * content templates with the member's data and hands them to sendEmail, which reads the server
 * settings from the same field; verify is synchronized so concurrent calls on the shared service
 * instance cannot swap the field between those steps. sendGroupsEmail instead keeps its
 * configuration in a local map and sends one caller-built message to each recipient in turn.
 */
package com.lanririx.plugin.email.service.impl;

import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.framework.util.html.LanririxTemplateHtmlUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.plugin.base.LanririxBasePluginServiceImpl;
import com.lanririx.plugin.email.service.LanririxEmailService;
import com.lanririx.plugin.email.util.LanririxMailSendProper;
import com.lanririx.plugin.email.util.LanririxSendMail;
import com.lanririx.ums.member.entity.LanririxMember;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/***
 * 邮件服务
 * 
 */
@Service
@Transactional
public class LanririxEmailServiceImpl extends LanririxBasePluginServiceImpl<Object, Long> implements
		LanririxEmailService {

	@Autowired
	private LanririxConfigService configService;

	/**
	 * 参数配置信息
	 */
	private Map<String, String> emailConfig;

	/**
	 * 验证邮箱
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public synchronized void verify(LanririxMember member, LanririxWebsite website, LanririxSystem system, HashMap<String,String> lanririxMap) {
		// The field is overwritten on every call, and sendEmail reads it, so sendEmail must run
		// only after this load.
		emailConfig = configService.findParamsFromCache("website", "email",
				website.getId(), system.getId());

		/** 准备模板数据 **/
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("website", website);
		data.put("id", member.getId());
		data.put("username", member.getUsername());
		data.put("code", member.getActivateCode());

		String sendTo = member.getEmail();

		// lanririxMap supplies the configuration keys under which the title and content templates
		// are stored.
		String emailTitleTemplate = emailConfig.get(lanririxMap.get("titleKey"));
		String emailContentTemplate = emailConfig.get(lanririxMap.get("contentKey"));
		
		/**
		 * 未配置邮件模板信息
		 */
		if(LanririxStringUtil.isEmpty(emailTitleTemplate) && LanririxStringUtil.isEmpty(emailContentTemplate)){
			// Only when both templates are empty does the configuration for website id 1 replace
			// the site's, and that replacement also supplies the SMTP settings used by sendEmail.
			emailConfig = configService.findParamsFromCache("website", "email",
					1L, system.getId());
		}
		emailTitleTemplate = emailConfig.get(lanririxMap.get("titleKey"));
		emailContentTemplate = emailConfig.get(lanririxMap.get("contentKey"));

		String accountTitle = null;
		String accountContent = null;

		/**** 根据模板生成邮件内容 ********/
		try {
			// If rendering fails the stack trace is printed and the failed value stays null; the
			// mail is still sent.
			accountTitle = LanririxTemplateHtmlUtil.generatorHtml(
					data, emailTitleTemplate);
			accountContent = LanririxTemplateHtmlUtil.generatorHtml(
					data, emailContentTemplate);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}

		/**************** 邮件发送 ****************/
		sendEmail(sendTo, accountTitle, accountContent);
	}

	/**
	 * 邮件发送
	 * 
	 * @param sendTo
	 * @param subject
	 * @param content
	 */
	private void sendEmail(String sendTo, String subject, String content) {
		// 设置邮件服务器信息
		LanririxMailSendProper sendProper = new LanririxMailSendProper();
		sendProper.setHost(emailConfig.get("emailHost"));
		sendProper.setPort(emailConfig.get("emailPort"));
		sendProper.setIsvalidate(true);
		sendProper.setUsername(emailConfig.get("emailUsername"));
		sendProper.setPassword(emailConfig.get("emailPassword"));

		sendProper.setSendAddress(emailConfig.get("emailFrom"));
		sendProper.setReceiveAddress(sendTo);
		sendProper.setSubject(subject);
		sendProper.setContent(content);

		LanririxSendMail.sendHtml(sendProper);
	}

	@Override
	public void sendGroupsEmail(LanririxMailSendProper sendProper,
			String[] sendTo, Long websiteId, Long systemId) {
		Map<String, String> emailConfig = configService.findParamsFromCache("website", "email",
				websiteId, systemId);
		// One sendProper object is reused, with only the receiver changing per recipient; an empty
		// array sends nothing, and any missing configuration value makes trim throw a
		// NullPointerException.
		for (String string : sendTo) {
			// 设置邮件服务器信息

			sendProper.setHost(emailConfig.get("emailHost").trim());
			sendProper.setPort(emailConfig.get("emailPort").trim());
			sendProper.setIsvalidate(true);
			sendProper.setUsername(emailConfig.get("emailUsername").trim());
			sendProper.setPassword(emailConfig.get("emailPassword").trim());

			sendProper.setSendAddress(emailConfig.get("emailFrom").trim());
			sendProper.setReceiveAddress(string.trim());
			sendProper.setSubject(sendProper.getSubject());
			sendProper.setContent(sendProper.getContent());
		
			LanririxSendMail.sendHtml(sendProper);
		}
	}
}
