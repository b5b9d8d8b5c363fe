/*
 * Transactional Spring service for template styles that wires its DAO into the inherited base-DAO
 * slot, so every operation comes from the base service. The typed getter casts the stored base DAO
 * back to the style DAO interface.
 */
package com.lanririx.page.template.service.impl;

import com.lanririx.page.base.LanririxBasePageServiceImpl;
import com.lanririx.page.template.dao.LanririxTemplateStyleDao;
import com.lanririx.page.template.entity.LanririxTemplateStyle;
import com.lanririx.page.template.service.LanririxTemplateStyleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxTemplateStyleServiceImpl extends LanririxBasePageServiceImpl<LanririxTemplateStyle, Long> implements LanririxTemplateStyleService {

    @Autowired
    public void setTemplateStyleDao(LanririxTemplateStyleDao templateStyleDao) {
        super.setBaseDao(templateStyleDao);
    }

    public LanririxTemplateStyleDao getTemplateStyleDao() {
        // The cast is valid only while the base DAO is the one injected through the setter.
        return (LanririxTemplateStyleDao) super.getBaseDao();
    }

}
