/*
 * FreeMarker directive that loads a single member by id, username or email, tried in that order.
 * It publishes the member under the var name (default "member") and renders the body only when a
 * member was found.
 */
package com.lanririx.ums.member.web.directive;

import com.lanririx.core.base.LanririxAbstractCoreDirective;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.ums.member.entity.LanririxMember;
import com.lanririx.ums.member.service.LanririxMemberService;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * 标签 - 根据id|用户名|电子邮箱查询单个
 */
public class LanririxMemberDirective extends LanririxAbstractCoreDirective {

    protected static final String  PARAM_MEMBER_ID = "memberId";
    protected static final String  PARAM_USERNAME  = "username";
    protected static final String  PARAM_EMAIL     = "email";
    /**
     * The service is fetched from Spring by bean name when the directive object is created,
     * because it is not injected.
     */
    private LanririxMemberService memberService = (LanririxMemberService) LanririxSpringBean.getBean("lanririxMemberServiceImpl");
    @SuppressWarnings("unchecked")
    @Override
    public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
        String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
        Long id = LanririxTemplateDirectiveModelUtil.getLong(PARAM_MEMBER_ID, params);
        String username = LanririxTemplateDirectiveModelUtil.getString(PARAM_USERNAME, params);
        String email = LanririxTemplateDirectiveModelUtil.getString(PARAM_EMAIL, params);
        if (var == null) {
            var = "member";
        }
        Writer out = env.getOut();
        LanririxMember member = null;
        // Example: with memberId=5 and a username both given, only the id is used. Username and
        // email lookups are limited to the current site and system; the id lookup is not.
        if (id != null) {
            member = memberService.findById(id);
        }else if (LanririxStringUtil.isNotEmpty(username)) {
            member = memberService.getMemberByUsername(username,getSiteId(),getSystemId());
        } else if (LanririxStringUtil.isNotEmpty(email)) {
            member = memberService.getMemberByEmail(email,getSiteId(),getSystemId());
        }
        // The variable is set even when no member matched, replacing any earlier value under that
        // name.
        env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(member));
        if(body!=null && member !=null){
        	body.render(out);
        }
    }
}
