/*
 * Builds the FreeMarker Configuration for Struts2 views and then adds to it before returning it.
 * After the parent class creates the configuration, it is published as a servlet-context
 * attribute. A tag service bean is then fetched from the Spring web application context and asked
 * to register its tags on the configuration, and a custom template exception handler is installed.
 */
package com.lanririx.framework.freemarker.manager;

import com.lanririx.framework.freemarker.exception.LanririxFreemarkerExceptionHandler;
import com.lanririx.framework.freemarker.service.LanririxFreemarkerTagService;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import javax.servlet.ServletContext;

import org.apache.struts2.views.freemarker.FreemarkerManager;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * @ClassName LanririxFreemarkerManagerExtension
 * @Desp Struts2扩展，加载Etag到Freemarker
 *
 */
public class LanririxFreemarkerManagerExtension extends FreemarkerManager {
    @Override
    protected Configuration createConfiguration(ServletContext servletContext) throws TemplateException {
        Configuration configuration = super.createConfiguration(servletContext);
        // Stored under "configuration" so any code that holds the ServletContext can read this
        // same instance.
        servletContext.setAttribute("configuration", configuration);
        // 获取etag Bean
        LanririxFreemarkerTagService etagService = (LanririxFreemarkerTagService) WebApplicationContextUtils
            .getWebApplicationContext(servletContext).getBean("lanririxEtagServiceImpl");

        // 加载所有etag到Freemarker
        etagService.loadAllEtagToConfiguration(configuration);
        // exception handle 全局异常处理
        configuration.setTemplateExceptionHandler(new LanririxFreemarkerExceptionHandler());

        return configuration;
    }

}
