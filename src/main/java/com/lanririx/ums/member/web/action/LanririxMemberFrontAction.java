/*
 * Serves the front-end member centre: login and logout, registration, username and email checks,
 * profile, privacy, avatar, password and email changes, and several plain template pages. Login
 * writes four session attributes ('_username', 'userId', 'member', 'groupId'), which the other
 * methods read, and the change methods write the updated member back under 'member'. Page methods
 * set templatePath to a '/member/<page>.html' template and mark the 'center' menu through
 * initMenus. Ajax requests get 'ajaxSuccess' with a status in lanririx or result; others are
 * redirected or shown a success message.
 */
package com.lanririx.ums.member.web.action;

import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.hibernate3.LanririxUpdater;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.security.LanririxPasswordEncoder;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;
import com.lanririx.ums.base.LanririxBaseUmsFrontAction;
import com.lanririx.ums.exception.LanririxMemberRegisterException;
import com.lanririx.ums.member.entity.LanririxMember;
import com.lanririx.ums.member.service.LanririxMemberService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 前台-会员中心
 **/
@Scope("prototype")
@Controller("lanririx.front.ums.memberAction")
public class LanririxMemberFrontAction extends LanririxBaseUmsFrontAction<LanririxMember, Long> {

    private static final long serialVersionUID = 1L;

    @Autowired
    private LanririxMemberService memberService;

    /**
     * 密码编码器
     */
    @Autowired
    private LanririxPasswordEncoder passwordEncoder;

    /**
     * Form object bound from the request; some methods replace it with the session or database
     * copy, and ajax branches set it to null before returning.
     */
    private LanririxMember member;

    private String type;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 用户密码
     */
    private String password;
    /**
     * 确认密码
     */
    private String confirmPassword;

    private String ticket;

    /**
     * Menu marker written by initMenus; it can also be set from the request.
     */
    private String code;

    /**
     * Status reported by modify() to ajax callers: 'fail', 'error' or 'success'.
     */
    private String result;

    /**
     * 登录类型
     */
    private String loginType;
    /**
     * 验证码
     */
    private String lanririxCaptcha;

    private String activateCode;

    /**
     * Submitted hobby values; modify() passes them with ',' to arrToString and stores the result
     * in member.hobbys.
     */
    private String[] hobbys;

    /**
     * 返回消息
     */
    private String message;

    /**
     * Returns the member object that login or the change methods put in the session; null when
     * none is stored.
     */
    public LanririxMember currentMember() {
        return (LanririxMember) contextProvider.getSessionAttribute("member");
    }

    /**
     * 检查中英文用户名已存在测试
     * @return
     */
    public String checkname() {
        String username = member.getUsername();
        try {
            // The username arrives URL-encoded and is decoded as UTF-8, e.g. 'a%20b' becomes 'a
            // b'; if decoding throws, the raw value is used.
            username = URLDecoder.decode(username, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LanririxMember lanririxMember = memberService.getMemberByUsername(username, getSiteId(), getSystemId());
        // Here 'success' means the name is free, while checkemail below uses 'success' to mean the
        // email is already taken.
        if (lanririxMember == null) {
            lanririx = "success";
        } else {
            lanririx = "fail";
        }
        return "ajaxSuccess";
    }

    /**
     * 检查邮箱地址已存在测试
     * @return
     */
    public String checkemail() {
        LanririxMember lanririxMember = memberService.getMemberByEmail(member.getEmail(), getSiteId(), getSystemId());
        if (lanririxMember == null) {
            lanririx = "fail";
        } else {
            lanririx = "success";
        }
        member = null;
        return "ajaxSuccess";
    }

    /**
     * Only stores the menu code; every call in this class passes 'center'.
     */
    private void initMenus(String code) {
        this.code = code;
    }

    public String center() {
        if (!hasLogin()) {
            return toLogin();
        }
        // After hasLogin() the session '_username' is read again: a null name leads to the login
        // page; otherwise the member is loaded by that name, and a missing member is only logged
        // while the page still renders.
        String session = (String) userSession.getAttribute("_username");
        Cookie cookie = null;
        if (session == null && cookie == null) {
            return toLogin();
        }
        if (session != null) {
            member = memberService.getMemberByUsername(session, getSiteId(), getSystemId());
            if (member == null) {
                LanririxSOP.debug("用户不存在！");
            }
        } else {
            String username = cookie.getValue();
            try {
                username = URLDecoder.decode(username, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            member = memberService.getMemberByUsername(username, getSiteId(), getSystemId());
            if (member == null) {
                LanririxSOP.debug("用户不存在！");
                return toLogin();
            }
        }
        initMenus("center");
        templatePath = getTemplatePath("center");
        return "center";
    }

    /**
     * 会员修改或显示资料
     * @return
     */
    public String profile() {
        if (!hasLogin()) {
            return toLogin();
        }
        // em comes from the base class and must be non-null; a value starting with 'save' or
        // 'update' hands the request to modify(), anything else shows the profile form.
        if (em.startsWith("save") || em.startsWith("update")) {
            return this.modify();
        }
        templatePath = getTemplatePath("info/profile");
        initMenus("center");
        return "profile";
    }

    /**
     * 会员修改或显示隐私设置
     * @return
     */
    public String privacy() {
        if (!hasLogin()) {
            return toLogin();
        }
        templatePath = getTemplatePath("info/privacy");
        // A non-empty lanririx holds a JSON object of privacy settings whose keys are merged over
        // the stored map, e.g. stored {a:1,b:1} plus {b:0} gives {a:1,b:0}. On malformed JSON the
        // stack trace is printed, setPrivacy is skipped and the member is still saved.
        if (LanririxStringUtil.isNotEmpty(lanririx)) {
            // Loaded fresh by getUsername() rather than taken from the session, then written back
            // to the session after the save.
            LanririxMember member = memberService.getMemberByUsername(getUsername(), getSiteId(), getSystemId());
            Map<String, String> accessMap = member.getPrivacyMap();
            try {
                Map<String, String> item = (Map<String, String>) JSONUtil.deserialize(lanririx);
                accessMap.putAll(item);
                member.setPrivacy(JSONUtil.serialize(accessMap));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            memberService.updateDefault(member);
            userSession.setAttribute("member", member);
        }
        initMenus("center");
        return "privacy";
    }

    /**
     * 会员修改或显示头像
     * @return
     */
    public String avatar() {
        // Checks the session '_username' directly instead of hasLogin(). A non-empty lanririx is
        // stored as the new avatar path, and ajax callers get the resulting avatar URL back in
        // lanririx; with no value, upload settings are prepared instead.
        Object obj = contextProvider.getSessionAttribute("_username");
        if (obj == null) {
            return toLogin();
        }
        if (LanririxStringUtil.isNotEmpty(lanririx)) {
            LanririxMember member = memberService.getMemberByUsername(getUsername(), getSiteId(), getSystemId());
            member.setAvatar(lanririx);
            memberService.updateDefault(member);
            userSession.setAttribute("member", member);
            if (ajax) {
                lanririx = member.getAvatarUrl();
                member = null;
                return "ajaxSuccess";
            }
        } else {
            // Upload settings are stored in the session as strings: allowed types, size '10', and
            // minLimit and maxLimit both '1'.
            contextProvider.setSessionAttribute("fileTypes", "*.jpg;*.gif;*.jepg");
            contextProvider.setSessionAttribute("fileSize", "10");
            contextProvider.setSessionAttribute("minLimit", "1");
            contextProvider.setSessionAttribute("maxLimit", "1");
            // The folder is '/avatar/' plus the user id run through formatNO with 4; the id is
            // converted to an int through its string form, so it must fit in an int.
            String path = "/avatar/" + LanririxStringUtil.formatNO((Integer.valueOf(getUserId() + "")).intValue(), 4);
            contextProvider.setSessionAttribute("filePath", LanririxWebsiteAdapter.getUploadDirectory() + path);
        }
        templatePath = getTemplatePath("info/avatar");
        initMenus("center");
        return "avatar";
    }

    /**
     * 会员修改或显示密码
     * @return
     */
    public String password() {
        if (!hasLogin()) {
            return toLogin();
        }
        // password holds the new password and member.password the current one; if either is empty
        // the form is just shown.
        if (LanririxStringUtil.isNotEmpty(password)) {
            String originalPassword = member.getPassword();
            if (LanririxStringUtil.isNotEmpty(originalPassword)) {
                // The bound member is replaced by the session copy, which is then checked, updated
                // and written back to the session.
                member = currentMember();
                // The current password is encoded and compared for equality with the stored one,
                // so this relies on encodePassword giving the same output for the same input.
                if (member.getPassword().equals(passwordEncoder.encodePassword(originalPassword))) {
                    member.setPassword(passwordEncoder.encodePassword(password));
                    memberService.updateDefault(member);
                    userSession.setAttribute("member", member);
                    addActionMessage("密码修改成功！");
                    if (ajax) {
                        lanririx = "success";
                        member = null;
                        return "ajaxSuccess";
                    }
                    redirectUrl = getSitePath() + "/member/success/";
                    return successMessage("ums.member.modify-password-success");
                } else {
                    // On a mismatch, non-ajax callers fall through to the password form with this
                    // field error.
                    addFieldError("member.password", "原密码不正确，请重新输入！");
                    if (ajax) {
                        lanririx = "fail";
                        member = null;
                        return "ajaxSuccess";
                    }
                }
            }
        }
        templatePath = getTemplatePath("info/password");
        initMenus("center");
        return "password";
    }

    public String contentAdd() {
        templatePath = getTemplatePath("content/add");
        initMenus("center");
        return "contentAdd";
    }

    public String contentList() {
        templatePath = getTemplatePath("content/list");
        initMenus("center");
        return "contentList";
    }

    /**
     * 会员修改邮箱
     * @return
     */
    public String email() {
        if (!hasLogin()) {
            return toLogin();
        }
        // A non-empty email is set on the session member and saved with update() rather than
        // updateDefault(), followed by a success message; an empty one shows the email form.
        if (LanririxStringUtil.isNotEmpty(email)) {
            member = currentMember();
            member.setEmail(email);
            memberService.update(member);
            userSession.setAttribute("member", member);
            redirectUrl = getSitePath() + "/member/success/";
            return successMessage("ums.member.modify-email-success");
        } else {
            templatePath = getTemplatePath("info/email");
            initMenus("center");
            return "email";
        }
    }

    /**
     * 会员显示登录对话框
     * @return
     */
    public String loginDialog() {
        templatePath = getTemplatePath("login-dialog");
        return "loginDialog";
    }

    public String[] getHobbys() {
        return hobbys;
    }

    public void setHobbys(String[] hobbys) {
        this.hobbys = hobbys;
    }

    /**
     * 修改会员信息
     * @return
     */
    public String modify() {
        if (!hasLogin()) {
            return toLogin();
        }
        String username = (String) userSession.getAttribute("_username");
        member.setId((Long) userSession.getAttribute("userId"));
        if (LanririxStringUtil.isNotEmpty(password)) {
            LanririxMember lanririxMember = memberService.getMember(username, password, getSiteId(), getSystemId());
            if (lanririxMember == null) {
                result = "fail";
                member = null;
                return "ajaxSuccess";
            } else {
                // password is already known to be non-empty here, so in effect this checks that
                // confirmPassword is non-empty and equal to it.
                if (!LanririxStringUtil.isNotEmpty(password) || !LanririxStringUtil.isNotEmpty(confirmPassword)
                        || !password.equals(confirmPassword)) {
                    result = "error";
                    return "ajaxSuccess";
                }
                member.setPassword(passwordEncoder.encodePassword(password));
            }
        }
        if (LanririxStringUtil.isNotEmpty(password)) {
            member.setPassword(passwordEncoder.encodePassword(password));
        }
        // The updater wraps member; each exclude names a property that updateByUpdater leaves as
        // stored.
        LanririxUpdater updater = LanririxUpdater.create(member);
        // The stored record, not the bound form, decides verification: once verified, realName and
        // idCard cannot be changed, while username and memberGroup are excluded in every case.
        LanririxMember imember = memberService.findById(member.getId());
        if (imember.getVerified()) {// 如果已通过实名认证，则不可以修改真实姓名、身份证号
            updater.exclude("realName");
            updater.exclude("idCard");
        }
        member.setHobbys(LanririxStringUtil.arrToString(hobbys, ","));
        updater.exclude("username");
        updater.exclude("memberGroup");
        memberService.updateByUpdater(updater);
        // Reloaded after the update so the session holds the stored state, including the fields
        // the updater skipped.
        member = memberService.findById(member.getId());
        userSession.setAttribute("member", member);
        if (ajax) {
            member = null;
            result = "success";
            return "ajaxSuccess";
        } else {
            redirectUrl = getSitePath() + "/member/success/";
            return successMessage("ums.member.modify-profile-success");
        }
    }

    /**
     * Ajax variant: takes the id from the session and saves through updateDefault without the
     * password, verification or exclusion steps of modify().
     */
    public String update() {
        if (!hasLogin()) {
            return toLogin();
        }
        member.setId((Long) userSession.getAttribute("userId"));
        memberService.updateDefault(member);
        return "ajaxSuccess";
    }

    public String account() {
        if (!hasLogin()) {
            return toLogin();
        }
        templatePath = getTemplatePath("account");
        return "account";
    }

    public String index() {
        templatePath = getTemplatePath("index");
        return "index";
    }

    public String search() {
        if (!hasLogin()) {
            return toLogin();
        }
        templatePath = getTemplatePath("advanced-search");
        return "search";
    }

    public String list() {
        if (!hasLogin()) {
            return toLogin();
        }
        transmissionParameters();
        templatePath = getTemplatePath("list");
        return "list";
    }

    public String certify() {
        if (!hasLogin()) {
            return toLogin();
        }
        templatePath = getTemplatePath("certify");
        return "certify";
    }

    public String require() {
        if (!hasLogin()) {
            return toLogin();
        }
        templatePath = getTemplatePath("require");
        return "require";
    }

    public String match() {
        if (!hasLogin()) {
            return toLogin();
        }
        templatePath = getTemplatePath("match");
        return "match";
    }

    /**
     * visited and visitedme only choose templates under ims/visited and do not check for a login.
     */
    public String visited() {
        templatePath = getTemplatePath("ims/visited/visited");
        return "visited";
    }

    public String visitedme() {
        templatePath = getTemplatePath("ims/visited/visitedme");
        return "visitedme";
    }

    /**
     * 会员登录：显示登录表单，提交时验证并写入会话
     * @return
     */
    public String login() {
        // An empty form shows the login page; otherwise authenticate checks the credentials within
        // this site and system, and a failure returns the form with an action error.
        templatePath = getTemplatePath("login");
        if (member == null || LanririxStringUtil.isEmpty(member.getUsername())) {
            return "login";
        }
        LanririxMember lanririxMember = memberService.authenticate(member.getUsername(), member.getPassword(), getSiteId(), getSystemId());
        if (lanririxMember == null) {
            addActionError("用户名或密码不正确！");
            return "login";
        }
        // The previous current login time becomes the last login time before now is stored as the
        // current one.
        lanririxMember.setLastLoginTime(lanririxMember.getCurrentLoginTime());
        lanririxMember.setCurrentLoginTime(new Date());
        // A null or negative count is reset to 0 before one is added, e.g. null gives 1, -3 gives
        // 1 and 5 gives 6.
        if (lanririxMember.getLoginCount() == null || lanririxMember.getLoginCount() < 0L) {
            lanririxMember.setLoginCount(0L);
        }
        lanririxMember.setLoginCount(lanririxMember.getLoginCount() + 1L);
        memberService.update(lanririxMember);
        // These four attributes are what the other methods read: '_username' and 'userId' in
        // modify(), 'member' in currentMember(); groupId is null for a member without a group.
        userSession.setAttribute("_username", lanririxMember.getUsername());
        userSession.setAttribute("userId", lanririxMember.getId());
        userSession.setAttribute("member", lanririxMember);
        userSession.setAttribute("groupId", lanririxMember.getMemberGroup() == null ? null : lanririxMember.getMemberGroup().getId());
        // A redirectUrl already bound from the request takes precedence; otherwise the member
        // centre is used.
        if (LanririxStringUtil.isEmpty(redirectUrl)) {
            redirectUrl = getSitePath() + "/member/center/";
        }
        return redirect(redirectUrl);
    }

    /**
     * 会员退出
     * @return
     */
    public String logout() {
        // Clears the same four attributes login sets; the session itself is not invalidated.
        userSession.setAttribute("_username", null);
        userSession.setAttribute("userId", null);
        userSession.setAttribute("member", null);
        userSession.setAttribute("groupId", null);
        return redirect(getSitePath() + "/member/login/");
    }

    /**
     * 提示信息页（showMessage写入会话的pageMessage）
     * @return
     */
    public String success() {
        templatePath = getTemplatePath("success");
        return "success";
    }

    /**
     * 会员注册
     * @return
     */
    public String register() {
        // An empty form shows the registration page. Duplicate username or email in this site and
        // system are reported as action errors, as is an IllegalArgumentException from save, and
        // the form is shown again. Success redirects to the login page without logging the member
        // in.
        templatePath = getTemplatePath("register");
        if (member == null || LanririxStringUtil.isEmpty(member.getUsername())) {
            return "register";
        }
        try {
            // A true result means the name is already taken.
            if (memberService.checkUsername(member.getUsername(), getSiteId(), getSystemId())) {
                throw new LanririxMemberRegisterException("用户名已被注册！");
            }
            if (memberService.checkEmail(member.getEmail(), getSiteId(), getSystemId())) {
                throw new LanririxMemberRegisterException("邮箱已被注册！");
            }
        } catch (LanririxMemberRegisterException e) {
            addActionError(e.getMessage());
            return "register";
        }
        member.setWebsiteId(getSiteId());
        member.setSystemId(getSystemId());
        member.setRegisterIp(contextProvider.getRemoteIp());
        member.setVerified(false);
        try {
            memberService.save(member);
        } catch (IllegalArgumentException e) {
            addActionError(e.getMessage());
            return "register";
        }
        return redirect(getSitePath() + "/member/login/");
    }

    public LanririxMember getMember() {
        return member;
    }

    public void setMember(LanririxMember member) {
        this.member = member;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTicket() {
        return ticket;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanririxCaptcha() {
        return lanririxCaptcha;
    }

    public void setLanririxCaptcha(String lanririxCaptcha) {
        this.lanririxCaptcha = lanririxCaptcha;
    }

    public String getActivateCode() {
        return activateCode;
    }

    public void setActivateCode(String activateCode) {
        this.activateCode = activateCode;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getCmsMember and setCmsMember are a second name for the same member field.
     */
    public LanririxMember getCmsMember() {
        return member;
    }

    public void setCmsMember(LanririxMember member) {
        this.member = member;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 获取会员模板路径
     * @return
     */
    private String getTemplatePath(String page) {
        // For example, page 'info/profile' becomes '/member/info/profile.html' before the adapter
        // resolves it.
        return LanririxTemplateAdapter.getTemplatePath("/member/" + page + ".html");
    }

}
