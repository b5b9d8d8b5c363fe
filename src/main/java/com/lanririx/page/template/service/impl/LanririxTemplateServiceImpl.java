/*
 * Transactional Spring service for templates that stores its DAO in the inherited base-DAO slot
 * and delegates each lookup to it. Spring injects the DAO through the setter. The typed getter
 * casts the base DAO back so the template-specific queries can be called. Because the annotation
 * sits on the class, each public method runs in a Spring transaction.
 */
package com.lanririx.page.template.service.impl;

import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.page.base.LanririxBasePageServiceImpl;
import com.lanririx.page.template.dao.LanririxTemplateDao;
import com.lanririx.page.template.entity.LanririxTemplate;
import com.lanririx.page.template.service.LanririxTemplateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@LanririxExtensible(name = "template")
public class LanririxTemplateServiceImpl extends
		LanririxBasePageServiceImpl<LanririxTemplate, Long> implements
		LanririxTemplateService {

	@Autowired
	public void setTemplateDao(LanririxTemplateDao templateDao) {
		// Keeping the DAO in the base class lets the inherited generic service operations use the
		// same instance.
		super.setBaseDao(templateDao);
	}

	public LanririxTemplateDao getTemplateDao() {
		// The cast holds because the setter stores a LanririxTemplateDao; another DAO type here
		// would throw ClassCastException.
		return (LanririxTemplateDao) super.getBaseDao();
	}

	public LanririxTemplate getDefaultTemplate(Long websiteId, Long modelId) {
		return getTemplateDao().getDefaultTemplate(websiteId, modelId);
	}

	public LanririxTemplate getByChannelId(Long channelId) {
		return getTemplateDao().getByChannelId(channelId);
	}

}
