/*
 * FreeMarker directive that runs a paged member query. It builds filters from the request's
 * parameterMap and always scopes results to the current site and system. It orders by the orderBys
 * string and publishes the resulting pager under pageVar (default "pager"). With auto (default
 * true), the body is rendered once per member along with a zero-based index. With auto false, the
 * body renders once and iterates the pager itself.
 */
package com.lanririx.ums.member.web.directive;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.date.LanririxDateTimeUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.ums.base.LanririxAbstractUmsDirective;
import com.lanririx.ums.member.entity.LanririxMember;
import com.lanririx.ums.member.service.LanririxMemberService;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.views.freemarker.StrutsBeanWrapper;

/**
 *标签 - 会员分页列表查询
 */
@SuppressWarnings("all")
public class LanririxMemberPageDirective extends LanririxAbstractUmsDirective {

    /**
     * Instance field that holds the last query's page list between calls.
     */
    private List<LanririxMember> members = new ArrayList<LanririxMember>();
    private LanririxMemberService memberService = (LanririxMemberService) LanririxSpringBean.getBean("lanririxMemberServiceImpl");
    public static final String PARAM_CATEGORY_ID = "categoryId";

    @Override
    public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
        String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
        String pageVar = LanririxTemplateDirectiveModelUtil.getString("pageVar", params);
        LanririxTemplateDirectiveModelUtil.getLong(PARAM_CATEGORY_ID, params);
        pageNo = LanririxTemplateDirectiveModelUtil.getInteger("pageNo", params);
        pageSize = LanririxTemplateDirectiveModelUtil.getInteger("pageSize", params);
        auto = LanririxTemplateDirectiveModelUtil.getBoolean("auto", params);
        orderBys = LanririxTemplateDirectiveModelUtil.getString("orderBys", params);
        
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        // auto is not defaulted until further down, so the null case is treated as true here. The
        // template's parameterMap model is unwrapped back into a Java map of request parameters.
        StrutsBeanWrapper sbw = new StrutsBeanWrapper(auto == null || auto);
        parameterMap = (Map<String, Object>) sbw.unwrap((TemplateModel)params.get("parameterMap"));
        
        if (LanririxStringUtil.isEmpty(pageVar)) {
            pageVar = "pager";
        }
        if (LanririxStringUtil.isEmpty(var)) {
            var = "member";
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
            orderBys = "registerTime_DESC";
        }
        LanririxPager<LanririxMember> pager = new LanririxPager<LanririxMember>();
        pager.setPageNo(pageNo);
        pager.setPageSize(pageSize);
        List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
        List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
        
        // Keys follow name4condition. Example: "age4begin" with value ["30"] gives pName "age",
        // pCondition "begin" and value "30". Values are cast to String[] and only the first
        // element is used.
        for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
            String value = "";
            String pName = entry.getKey();
            // key format: name4condition, e.g. age4begin
            String[] pNames = pName.split("4");
            String pCondition = "";
            Object obj = entry.getValue();
            if (null != obj) {
                String[] values = (String[]) obj;
                value = values[0];
            }
            if (pNames.length > 1) {
                pName = pNames[0];
                pCondition = pNames[1];
            }
            
            // Paging keys such as pageNo and parameters with empty values are skipped.
            if(pName.startsWith("page") || LanririxStringUtil.isEmpty(value)) {
                continue;
            }else if((pName.equals("age") || pName.equals("gender")) && !value.matches("\\d{1,9}")) {
                continue;
            }else if(pName.equals("age")){
                String condition = "";
                pName = "birthday";
                Date birthday = LanririxDateTimeUtil.parserAge(Integer.valueOf(value));
                if(pCondition.endsWith("begin")) {
                    condition = "LE";
                }else if(pCondition.endsWith("end")) {
                    condition = "GE";
                }
                propertyFilters.add(new LanririxPropertyFilter(pName,birthday,condition));
            }else if(pName.equals("username") || pName.equals("gender")){
                Object object = value;
                if(pName.equals("gender")) {
                    object = Integer.valueOf(value);
                }
                propertyFilters.add(new LanririxPropertyFilter(pName,object,"EQ"));
            }
        }
        // These two filters are added whatever parameters arrive, so results never leave the
        // current site and system.
        propertyFilters.add(new LanririxPropertyFilter("websiteId",getSiteId(),"EQ"));
        propertyFilters.add(new LanririxPropertyFilter("systemId",getSystemId(),"EQ"));
        // Same order format as the list directive: tokens like "registerTime_DESC", each needing
        // an underscore.
        String[] orders = orderBys.split("[\\s|,|;|\\#]+");
        for (String order : orders) {
            String[] property = order.split("_");
            orderFilters.add(new LanririxOrderFilter(property[0], property[1]));
        }
        pager.setPropertyFilters(propertyFilters);    
        pager.setOrderFilters(orderFilters);
        pager = memberService.findByPager(pager);
        
        members = pager.getList();
        // Without a body the query still runs, but nothing is published to the template.
        if(body != null) {
        	env.setVariable(pageVar, BeansWrapper.BEANS_WRAPPER.wrap(pager));
            if (auto) {
                int i = 0;
                String index = var + "_index";
                for (LanririxMember member : members) {
                    env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(member));
                    env.setVariable(index, BeansWrapper.BEANS_WRAPPER.wrap(i));
                    body.render(env.getOut());
                    i++;
                }
            } else {
                // Non-auto mode renders the body once; the template iterates the published pager
                // itself.
                body.render(env.getOut());
            }
        }
    }
}
