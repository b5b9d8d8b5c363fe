/*
 * Data-access contract for template solutions keyed by Long ids, with the same website-and-model
 * and channel lookups as the template DAO.
 */
package com.lanririx.page.template.dao;

import com.lanririx.page.base.LanririxBasePageDao;
import com.lanririx.page.template.entity.LanririxTemplateSolution;

public interface LanririxTemplateSolutionDao extends LanririxBasePageDao<LanririxTemplateSolution, Long> {

    public LanririxTemplateSolution getDefaultTemplate(Long websiteId, Long modelId);

    public LanririxTemplateSolution getByChannelId(Long channelId);

}
