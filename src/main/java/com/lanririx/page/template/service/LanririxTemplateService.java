/*
 * Service contract for templates that exposes the DAO's website-and-model and channel lookups to
 * callers above the data layer.
 */
package com.lanririx.page.template.service;

import com.lanririx.page.base.LanririxBasePageService;
import com.lanririx.page.template.entity.LanririxTemplate;

public interface LanririxTemplateService extends LanririxBasePageService<LanririxTemplate, Long> {

	public LanririxTemplate getDefaultTemplate(Long websiteId, Long modelId);

	public LanririxTemplate getByChannelId(Long channelId);

}
