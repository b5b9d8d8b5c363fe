package com.lanririx.framework.freemarker.service;

import com.lanririx.framework.service.LanririxBaseService;

import freemarker.template.Configuration;

import java.io.Serializable;

/**
 * <p>
 * Freemarker标签服务
 * </p>
 *
 * 
 */
public interface LanririxFreemarkerTagService<T, PK extends Serializable> extends LanririxBaseService<T, Long> {
    /**
     * 加载所有标签
     * 
     * @param configuration
     *            Freemarker配置
     */
    void loadAllEtagToConfiguration(Configuration configuration);
}
