/*
 * Service layer for modules. It hands its module DAO to the base service through setBaseDao and
 * reads it back through getBaseDao with a cast, so the inherited generic operations and findByCode
 * work on the same DAO instance.
 */
package com.lanririx.core.module.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.module.dao.LanririxModuleDao;
import com.lanririx.core.module.entity.LanririxModule;
import com.lanririx.core.module.service.LanririxModuleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <b>function:</b> 模块服务实现类
 */
@Service
@Transactional
public class LanririxModuleServiceImpl extends LanririxBaseCoreServiceImpl<LanririxModule, Long> implements LanririxModuleService {

    @Autowired
    public void setModuleDao(LanririxModuleDao moduleDao) {
        // The base class stores this DAO, and the cast in getModuleDao holds only because the
        // object stored here is a LanririxModuleDao.
        super.setBaseDao(moduleDao);
    }

    /**
     * 模块dao
     */
    public LanririxModuleDao getModuleDao() {
        return (LanririxModuleDao) super.getBaseDao();
    }

    /**
     * <b>function:</b> 根据模块代码获取模块
     * @param code
     * @return
     * @see LanririxModuleServiceImpl#findByCode(java.lang.String)
     */
    @Override
    public LanririxModule findByCode(String code) {
        // Delegates directly, so the disabled filter applied to the result is the one in the DAO
        // query.
        return getModuleDao().findByCode(code);
    }
}
