/*
 * Data-access contract for templates keyed by Long ids, adding lookups by website and model and by
 * channel.
 */
package com.lanririx.page.template.dao;

import com.lanririx.page.base.LanririxBasePageDao;
import com.lanririx.page.template.entity.LanririxTemplate;

public interface LanririxTemplateDao extends LanririxBasePageDao<LanririxTemplate, Long> {

	public LanririxTemplate getDefaultTemplate(Long websiteId, Long modelId);

	public LanririxTemplate getByChannelId(Long channelId);

}
