/*
 * FreeMarker directive that queries members with an optional gender filter and an ordering string.
 * It renders its body once per member, exposing each member, its zero-based index and the list
 * size as template variables. size, begin and count are fields inherited from the base directive
 * and are overwritten on every call. Without a body, no query runs.
 */
package com.lanririx.ums.member.web.directive;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.ums.base.LanririxAbstractUmsDirective;
import com.lanririx.ums.member.entity.LanririxMember;
import com.lanririx.ums.member.service.LanririxMemberService;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.SimpleNumber;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 标签 - 根据参数获取列表查询
 */
public class LanririxMemberListDirective extends LanririxAbstractUmsDirective {

    protected static final String PARAM_CODE = "code";
    private LanririxMemberService memberService = (LanririxMemberService) LanririxSpringBean.getBean("lanririxMemberServiceImpl");
    @SuppressWarnings("unchecked")
    @Override
    public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
        String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
        if (var == null) {
            var = "member";
        }
        // Default variable names: the size goes under "list_size", and the index goes under var
        // plus "_index", e.g. "member_index".
        size = LanririxTemplateDirectiveModelUtil.getString("size", params);
        if(size == null) {
            size = "list_size";
        }
        String index = LanririxTemplateDirectiveModelUtil.getString("index", params);
        if(index == null) {
        	index = var + "_" + "index";
        }
        LanririxTemplateDirectiveModelUtil.getString(PARAM_CODE, params);
        LanririxTemplateDirectiveModelUtil.getLong("siteId", params);
        begin = LanririxTemplateDirectiveModelUtil.getInteger("begin", params);
        count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);
        String orderBys = LanririxTemplateDirectiveModelUtil.getString("orderBys", params);
        Integer gender = LanririxTemplateDirectiveModelUtil.getInteger("gender", params);
        // begin defaults to 0 and count to 10.
        if (begin == null) {
        	begin = 0;
        }
        if (count == null) {
        	count = 10;
        }
        if (body != null) {
            List<LanririxMember> list = new ArrayList<LanririxMember>();
            // Members come newest first by registerTime unless the caller passes orderBys.
            if (LanririxStringUtil.isEmpty(orderBys)) {
                orderBys = "registerTime_DESC";
            }
            List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
            if(null!= gender) {
                propertyFilters.add(new LanririxPropertyFilter("gender", gender, "EQ"));
            }
            // Splits on runs of whitespace, '|', ',', ';' or '#'. Example:
            // "registerTime_DESC,username_ASC" gives two tokens, and each yields an order filter
            // (registerTime, DESC) and (username, ASC). Each token must contain an underscore, or
            // property[1] throws ArrayIndexOutOfBoundsException.
            String[] orders = orderBys.split("[\\s|,|;|\\#]+");
            List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
            for (String order : orders) {
                String[] property = order.split("_");
                orderFilters.add(new LanririxOrderFilter(property[0], property[1]));
            }
            // The queryer receives begin minus one together with count.
            LanririxQueryer queryer = new LanririxQueryer(propertyFilters,orderFilters,begin-1,count);
            list = memberService.findByQueryer(queryer);
            int i = 0;
            // The size is published before the loop, so the body can use it on the first pass.
            env.setVariable(size, new SimpleNumber(list.size()));
            for (LanririxMember member : list) {
                env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(member));
                env.setVariable(index, new SimpleNumber(i));
                body.render(env.getOut());
                i++;
            }
            // After the loop, var is cleared and index reset to 0 so template code after the
            // directive does not see the last member.
            env.setVariable(var, null);
            env.setVariable(index, new SimpleNumber(0));
        }
    }
}
