/*
 * Transactional Spring service for template types that wires its DAO into the inherited base-DAO
 * slot, so every operation comes from the base service. The typed getter casts the stored base DAO
 * back to the type DAO interface.
 */
package com.lanririx.page.template.service.impl;

import com.lanririx.page.base.LanririxBasePageServiceImpl;
import com.lanririx.page.template.dao.LanririxTemplateTypeDao;
import com.lanririx.page.template.entity.LanririxTemplateType;
import com.lanririx.page.template.service.LanririxTemplateTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxTemplateTypeServiceImpl extends LanririxBasePageServiceImpl<LanririxTemplateType, Long> implements LanririxTemplateTypeService {

    @Autowired
    public void setTemplateTypeDao(LanririxTemplateTypeDao templateTypeDao) {
        super.setBaseDao(templateTypeDao);
    }

    public LanririxTemplateTypeDao getTemplateTypeDao() {
        // The cast is valid only while the base DAO is the one injected through the setter.
        return (LanririxTemplateTypeDao) super.getBaseDao();
    }

}
