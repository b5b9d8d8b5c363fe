/*
 * Service contract for template solutions that mirrors the solution DAO's website-and-model and
 * channel lookups for callers above the data layer.
 */
package com.lanririx.page.template.service;

import com.lanririx.page.base.LanririxBasePageService;
import com.lanririx.page.template.entity.LanririxTemplateSolution;

public interface LanririxTemplateSolutionService extends LanririxBasePageService<LanririxTemplateSolution, Long> {

    public LanririxTemplateSolution getDefaultTemplate(Long websiteId, Long modelId);

    public LanririxTemplateSolution getByChannelId(Long channelId);

}
