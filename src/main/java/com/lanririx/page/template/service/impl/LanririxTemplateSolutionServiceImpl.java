/*
 * Transactional Spring service for template solutions that stores its DAO in the inherited
 * base-DAO slot and delegates both lookups to it. Spring injects the DAO through the setter. The
 * typed getter casts the base DAO back so the solution-specific queries can be reached. The
 * class-level annotation makes each public method run in a Spring transaction.
 */
package com.lanririx.page.template.service.impl;

import com.lanririx.page.base.LanririxBasePageServiceImpl;
import com.lanririx.page.template.dao.LanririxTemplateSolutionDao;
import com.lanririx.page.template.entity.LanririxTemplateSolution;
import com.lanririx.page.template.service.LanririxTemplateSolutionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxTemplateSolutionServiceImpl extends LanririxBasePageServiceImpl<LanririxTemplateSolution, Long> implements LanririxTemplateSolutionService {

    @Autowired
    public void setTemplateSolutionDao(LanririxTemplateSolutionDao templateSolutionDao) {
        // Shares the DAO with the inherited generic operations by placing it in the base class.
        super.setBaseDao(templateSolutionDao);
    }

    public LanririxTemplateSolutionDao getTemplateSolutionDao() {
        // The cast relies on the setter having stored a LanririxTemplateSolutionDao; any other
        // type would throw ClassCastException.
        return (LanririxTemplateSolutionDao) super.getBaseDao();
    }

    public LanririxTemplateSolution getDefaultTemplate(Long websiteId, Long modelId) {
        return getTemplateSolutionDao().getDefaultTemplate(websiteId, modelId);
    }

    public LanririxTemplateSolution getByChannelId(Long channelId) {
        return getTemplateSolutionDao().getByChannelId(channelId);
    }
}
