/*
 * Looks up one module by its code through an HQL query that also requires the disabled column to
 * be 0, so a module whose disabled flag is set is not matched.
 */
package com.lanririx.core.module.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.module.dao.LanririxModuleDao;
import com.lanririx.core.module.entity.LanririxModule;

import org.springframework.stereotype.Repository;

/**
 * <b>function:</b> * 模块数据接口实现类
 */
@Repository
public class LanririxModuleDaoImpl extends LanririxBaseCoreDaoImpl<LanririxModule, Long> implements LanririxModuleDao {

    /**
     * <blockquote>
     * <pre>
     *     通过code获取对象并验证是否为停用状态
     * </pre>
     * </blockquote>
     *
     * @param code
     * @return
     */
    @Override
    public LanririxModule findByCode(String code) {
        // Both conditions must hold, so code 'news' with disabled 1 gives no match; findUnique
        // binds code to the single positional parameter.
        String hql = "from LanririxModule module where module.code = ? and module.disabled = 0";
        return findUnique(hql, code);
    }
}
