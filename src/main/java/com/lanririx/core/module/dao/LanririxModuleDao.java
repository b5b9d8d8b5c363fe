package com.lanririx.core.module.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.module.entity.LanririxModule;

/**
 * <b>function:</b>模块数据接口类
 */
public interface LanririxModuleDao extends LanririxBaseCoreDao<LanririxModule, Long> {

    /**
     * <blockquote>
     * <pre>
     *     通过模块代码查询模块信息
     * </pre>
     * </blockquote>
     *
     * @param code
     * @return
     */
    public LanririxModule findByCode(String code);

}
