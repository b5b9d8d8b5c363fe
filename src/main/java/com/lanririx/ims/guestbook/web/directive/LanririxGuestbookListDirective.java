/*
 * Renders guestbook entries in a FreeMarker template for the current site and system. execute
 * reads the var and count parameters, builds a pager whose page size is count and whose filters
 * match websiteId and systemId, fetches it through the guestbook service looked up from Spring,
 * then renders the body once per entry with that entry bound to var.
 */
package com.lanririx.ims.guestbook.web.directive;

import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.ims.base.LanririxAbstractImsDirective;
import com.lanririx.ims.guestbook.entity.LanririxGuestbook;
import com.lanririx.ims.guestbook.service.LanririxGuestbookService;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 留言板列表标签
 */
public class LanririxGuestbookListDirective extends LanririxAbstractImsDirective {

    /**
     * Holds the list from the latest execute call; each call replaces it rather than adding to it.
     */
    private List<LanririxGuestbook> guestbooks = new ArrayList<LanririxGuestbook>();
    /**
     * Resolved by bean name when the directive is constructed, not injected.
     */
    private LanririxGuestbookService guestbookService = (LanririxGuestbookService) LanririxSpringBean.getBean("lanririxGuestbookServiceImpl");

    @Override
    public void execute(Environment env, @SuppressWarnings("rawtypes") Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
        String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
        // 参数：内容ID
        Long contentId = LanririxTemplateDirectiveModelUtil.getLong("contentId", params);
        // 参数：内容类型
        String contentType = LanririxTemplateDirectiveModelUtil.getString("contentType", params);
        // 参数：显示条数
        count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);
        // Only a null var is replaced here; an empty string is kept as given.
        if (var == null) {
            var = "guestbook";
        }

        // Only the page size and the two equality filters reach the query; no page number or order
        // filter is set.
        LanririxPager<LanririxGuestbook> pager = new LanririxPager<LanririxGuestbook>();
        pager.setPageSize(count);
        List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
        propertyFilters.add(new LanririxPropertyFilter("websiteId", getSiteId(), "EQ"));
        propertyFilters.add(new LanririxPropertyFilter("systemId", getSystemId(), "EQ"));
        pager.setPropertyFilters(propertyFilters);
        guestbooks = this.guestbookService.findByPager(pager).getList();
        LanririxSOP.debug(guestbooks.size());
        // Without a body the query still runs but nothing is written; with one, var is rebound to
        // each wrapped entry before each render, so the body sees one entry at a time.
        if (body != null) {
            for (LanririxGuestbook guestbook : guestbooks) {
                env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(guestbook));
                body.render(env.getOut());
            }
        }
    }
}
