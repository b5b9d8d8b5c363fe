package com.lanririx.core.module.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.module.entity.LanririxModule;

/**
 * <b>function:</b> 模块服务接口类
 */
public interface LanririxModuleService extends LanririxBaseCoreService<LanririxModule, Long> {

    /**
     * <blockquote>
     * <pre>
     *     根据模块代码查找并获取验证是否停用
     * </pre>
     * </blockquote>
     *
     * @param code
     * @return
     */
    public LanririxModule findByCode(String code);

}
