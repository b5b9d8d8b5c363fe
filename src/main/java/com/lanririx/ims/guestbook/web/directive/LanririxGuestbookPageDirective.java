/*
 * Renders one page of guestbook entries in a FreeMarker template. execute reads the paging,
 * category, ordering and output parameters and fills in defaults. It then builds a pager filtered
 * by site, system and, optionally, category, ordered by the parsed orderBys string, and fetches
 * the page through the guestbook service looked up from Spring. When a body is present, the pager
 * is bound to pageVar; if auto is true, the body is also rendered once per entry with the entry
 * and its zero-based position bound.
 */
package com.lanririx.ims.guestbook.web.directive;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;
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
 * 留言板分页标签
 */
public class LanririxGuestbookPageDirective extends LanririxAbstractImsDirective {

    private List<LanririxGuestbook> guestbooks = new ArrayList<LanririxGuestbook>();
    private LanririxGuestbookService guestbookService = (LanririxGuestbookService) LanririxSpringBean.getBean("lanririxGuestbookServiceImpl");
    /**
     * Template parameter name for the optional category filter, matched against category.id.
     */
    public static final String PARAM_CATEGORY_ID = "categoryId";

    @Override
    public void execute(Environment env, @SuppressWarnings("rawtypes") Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
        String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
        String pageVar = LanririxTemplateDirectiveModelUtil.getString("pageVar", params);
        // 参数：栏目ID
        Long categoryId = LanririxTemplateDirectiveModelUtil.getLong(PARAM_CATEGORY_ID, params);
        // 参数：第几页
        pageNo = LanririxTemplateDirectiveModelUtil.getInteger("pageNo", params);
        // 参数：每页多少条
        pageSize = LanririxTemplateDirectiveModelUtil.getInteger("pageSize", params);
        // 参数：是否自动输出列表
        auto = LanririxTemplateDirectiveModelUtil.getBoolean("auto", params);
        // 参数：排序条件
        orderBys = LanririxTemplateDirectiveModelUtil.getString("orderBys", params);
        // Defaults are pageVar pager, var guestbook, page 1, 10 per page, auto output on, and
        // publishTime descending.
        if (LanririxStringUtil.isEmpty(pageVar)) {
            pageVar = "pager";
        }
        if (LanririxStringUtil.isEmpty(var)) {
            var = "guestbook";
        }
        if (pageNo == null) {
            pageNo = 1;
        }
        if (pageSize == null) {
            pageSize = 10;
        }
        if (auto == null) {
            auto = true;
        }
        if (LanririxStringUtil.isEmpty(orderBys)) {
            orderBys = "publishTime_DESC";
        }
        LanririxPager<LanririxGuestbook> pager = new LanririxPager<LanririxGuestbook>();
        pager.setPageNo(pageNo);
        pager.setPageSize(pageSize);
        List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
        List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
        propertyFilters.add(new LanririxPropertyFilter("websiteId", getSiteId(), "EQ"));
        propertyFilters.add(new LanririxPropertyFilter("systemId", getSystemId(), "EQ"));
        if (categoryId != null) {
            propertyFilters.add(new LanririxPropertyFilter("category.id", categoryId, "EQ"));
        }
        // Splits orderBys on runs of whitespace, comma, semicolon, '|' or '#', then splits each
        // token at '_' into property and direction; for example "publishTime_DESC,id_ASC" adds
        // publishTime DESC and then id ASC. Each token needs an underscore, because property[1] is
        // read without a length check.
        String orders[] = orderBys.split("[\\s|,|;|\\#]+");
        for (String order : orders) {
            String property[] = order.split("_");
            orderFilters.add(new LanririxOrderFilter(property[0], property[1]));
        }
        pager.setPropertyFilters(propertyFilters);
        pager.setOrderFilters(orderFilters);
        // The pager returned by the service replaces the local one, so pageVar exposes the
        // service's result object.
        pager = this.guestbookService.findByPager(pager);

        guestbooks = pager.getList();
        // With no body nothing is bound or written; with auto false only pageVar is bound and this
        // directive does not render the body.
        if (body != null) {
            env.setVariable(pageVar, BeansWrapper.BEANS_WRAPPER.wrap(pager));
            if (auto) {
                int i = 0;
                // For var guestbook the index variable is guestbook_index, taking 0, 1, 2 for the
                // first three entries.
                String index = var + "_index";
                for (LanririxGuestbook guestbook : guestbooks) {
                    env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(guestbook));
                    env.setVariable(index, BeansWrapper.BEANS_WRAPPER.wrap(i));
                    body.render(env.getOut());
                    i++;
                }
            }
        }
    }
}
