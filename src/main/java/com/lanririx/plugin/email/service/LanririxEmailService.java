package com.lanririx.plugin.email.service;

import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.plugin.base.LanririxBasePluginService;
import com.lanririx.plugin.email.util.LanririxMailSendProper;
import com.lanririx.ums.member.entity.LanririxMember;

import java.util.HashMap;

/***
 * 邮件服务
 * 
 */
public interface LanririxEmailService extends LanririxBasePluginService<Object, Long> {
	/** 验证邮箱 */
	public void verify(LanririxMember member, LanririxWebsite site, LanririxSystem system, HashMap<String, String> lanririxMap);

	/**
	 * 邮件群发
	 * 
	 * @param sendProper
	 *            邮件信息
	 * @param sendTo
	 *            接收人
	 */
	public void sendGroupsEmail(LanririxMailSendProper sendProper, String[] sendTo,
			Long websiteId, Long systemId);

}
