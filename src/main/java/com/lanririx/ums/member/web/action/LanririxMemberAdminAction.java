/*
 * Handles back-office member management requests. It lists members with filters and paging, checks
 * whether a username or email is already taken, and creates, edits, updates and deletes members.
 * It also covers a few member self-service steps that read the login state from the user session.
 * The setters fill the fields that act as each method's inputs, and the string a method returns
 * names its result view; 'ajaxSuccess' results carry fields such as lanririx and members. Lookups
 * and listings are scoped to the current site and system ids from the base class, and prototype
 * scope gives a fresh instance on each lookup so these fields are not shared.
 */
package com.lanririx.ums.member.web.action;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.security.LanririxPasswordEncoder;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.ums.base.LanririxBaseUmsAdminAction;
import com.lanririx.ums.member.entity.LanririxMember;
import com.lanririx.ums.member.entity.LanririxMemberGroup;
import com.lanririx.ums.member.service.LanririxMemberGroupService;
import com.lanririx.ums.member.service.LanririxMemberService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 会员管理
 **/
@Scope("prototype")
@Controller("lanririx.admin.ums.memberAction")
public class LanririxMemberAdminAction extends LanririxBaseUmsAdminAction<LanririxMember, Long> {

    private static final long serialVersionUID = 1L;

    @Autowired
    private LanririxMemberService memberService;

    @Autowired
    private LanririxMemberGroupService memberGroupService;

    /**
     * 密码编码器
     */
    @Autowired
    private LanririxPasswordEncoder passwordEncoder;

    /**
     * Form object bound for save and update, and the source of the username or email read by
     * checkUsername and checkEmail; those checks clear it, together with memberGroup, before
     * returning.
     */
    private LanririxMember member;
    private LanririxMemberGroup memberGroup;

    private String type;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 用户名
     */
    private String username;
    /**
     * 用户密码
     */
    private String password;
    /**
     * 新密码
     */
    private String newPassword;

    private String ticket;

    /**
     * 登录类型
     */
    private String loginType;
    /**
     * 验证码
     */
    private String lanririxCaptcha;

    private String cutTempPath;

    private String activateCode;

    /**
     * 剪切矩形左上角x坐标
     */
    private String x;
    /**
     * 剪切矩形左上角y坐标
     */
    private String y;
    /**
     * 剪切矩形宽度
     */
    private String width;
    /**
     * 剪切矩形高度
     */
    private String height;

    /**
     * Group filter for members() and the group given to a new member in save(); save wraps it in a
     * new group object that holds only this id.
     */
    private Long groupId;

    /**
     * 上传文件信息
     */
    private File doc;
    /**
     * fileName and contentType are filled through the 'doc'-prefixed setters further down, next to
     * doc itself.
     */
    private String fileName;
    private String contentType;
    private String dir;
    private String targetFileName;

    /**
     * list() adds a registration time range only when both bounds are non-empty; one bound alone
     * is ignored.
     */
    private String beginTime;
    private String endTime;

    /**
     * 关键字
     */
    private String keywords;

    /**
     * Starts as an empty list so the ajax result has a value even before members() runs; members()
     * replaces it.
     */
    private List<LanririxMember> members = new ArrayList<>();
    /**
     * 返回消息
     */
    private String message;

    /**
     * 按会员组获取会员列表
     * @return
     */
    public String members() {
        // The result goes into the members field rather than the return value; the 'ajaxSuccess'
        // view is what carries it back.
        members = memberService.getMembers(groupId, getSiteId(), getSystemId());
        return "ajaxSuccess";
    }

    /**
     * Filters by username and email matching anywhere in the value and by registration time
     * between two bounds, each only when given, and always by site and system; results come newest
     * registration first.
     */
    public String list() {
        List<LanririxPropertyFilter> propertyFilters = new ArrayList<>();
        if (LanririxStringUtil.isNotEmpty(keywords)) {
            propertyFilters.add(new LanririxPropertyFilter("username", keywords, "ANYWHERE"));
        }
        if (LanririxStringUtil.isNotEmpty(email)) {
            propertyFilters.add(new LanririxPropertyFilter("email", email, "ANYWHERE"));
        }
        if (LanririxStringUtil.isNotEmpty(beginTime) && LanririxStringUtil.isNotEmpty(endTime)) {
            // The range travels as one string joined by an underscore, e.g. begin 't1' and end
            // 't2' give 't1_t2' with operator BETWEEN.
            propertyFilters.add(new LanririxPropertyFilter("registerTime", beginTime + "_" + endTime, "BETWEEN"));
        }
        // Added unconditionally, so a listing never mixes members of other sites or systems.
        propertyFilters.add(new LanririxPropertyFilter("websiteId", getSiteId(), "eq"));
        propertyFilters.add(new LanririxPropertyFilter("systemId", getSystemId(), "eq"));
        List<LanririxOrderFilter> orderFilters = new ArrayList<>();
        orderFilters.add(new LanririxOrderFilter("registerTime", "DESC"));
        pager.setOrderFilters(orderFilters);
        pager.setPropertyFilters(propertyFilters);
        // findByPager hands back the pager with the requested page filled in, and the field is
        // replaced so the view sees that returned object.
        pager = memberService.findByPager(pager);
        return "list";
    }

    /**
     * 检查中英文用户名已存在测试
     * @return
     */
    public String checkUsername() {
        // lanririx becomes 'success' when a member with this username already exists in the site
        // and system and 'fail' when none does. member must be bound with a username before this
        // runs.
        LanririxMember currentMember = memberService.getMemberByUsername(member.getUsername(), getSiteId(), getSystemId());
        if (currentMember == null) {
            lanririx = "fail";
        } else {
            lanririx = "success";
        }
        currentMember = null;
        member = null;
        memberGroup = null;
        return "ajaxSuccess";
    }

    /**
     * 检查邮箱地址已存在测试
     * @return
     */
    public String checkEmail() {
        // Same sense as checkUsername: 'success' means the email is already in use here, 'fail'
        // means no member has it.
        LanririxMember currentMember = memberService.getMemberByEmail(member.getEmail(), getSiteId(), getSystemId());
        if (currentMember == null) {
            lanririx = "fail";
        } else {
            lanririx = "success";
        }
        currentMember = null;
        member = null;
        memberGroup = null;
        return "ajaxSuccess";
    }

    /**
     * Here id is a member group id, not a member id: when it names an existing group, a new member
     * preset with that group is prepared for the form; otherwise member stays as bound, possibly
     * null.
     */
    public String add() {
        if (id != null) {
            LanririxMemberGroup memberGroup = memberGroupService.findById(id);
            if (memberGroup != null) {
                member = new LanririxMember();
                member.setMemberGroup(memberGroup);
            }
        }
        return "add";
    }

    /**
     * Fills the server-side fields before saving: site and system, enabled, a default avatar when
     * none was given, the group from groupId, the register IP of the request, login and register
     * time both set to now, status 1 and unverified.
     */
    public String save() {
        member.setSystemId(getSystemId());
        member.setWebsiteId(getSiteId());
        member.setDisabled(false);
        if (LanririxStringUtil.isEmpty(member.getAvatar())) {
            member.setAvatar(getImgPath() + "/common/white-round-120x120.png");
        }
        // Built from groupId alone, so groupId must be bound; any group set on member by the form
        // is replaced by this one.
        member.setMemberGroup(new LanririxMemberGroup(groupId));
        member.setRegisterIp(contextProvider.getRemoteIp());
        member.setLastLoginTime(new Date());
        member.setRegisterTime(new Date());
        member.setStatus(1);
        // 默认用户尚未通过认证
        member.setVerified(false);
        memberService.save(member);
        // Ajax callers get the 'ajaxSuccess' view; other callers get whatever the base class's
        // lanririx() returns.
        if (ajax) {
            return "ajaxSuccess";
        } else {
            return lanririx();
        }
    }

    public String edit() {
        member = memberService.findById(id);
        return "edit";
    }

    public String update() {
        // A non-empty password is encoded before saving; an empty one leaves member's password as
        // it was bound.
        if (LanririxStringUtil.isNotEmpty(password)) {
            member.setPassword(passwordEncoder.encodePassword(password));
        }
        memberService.updateDefault(member);
        if (ajax) {
            return "ajaxSuccess";
        } else {
            return lanririx();
        }
    }

    public String delete() {
        // ids and id may both be present in one request; each non-null one is deleted, the batch
        // first.
        if (ids != null) {
            memberService.deleteById(ids);
        }
        if (id != null) {
            memberService.deleteById(id);
        }
        if (ajax) {
            return "ajaxSuccess";
        } else {
            return lanririx();
        }
    }

    /**
     * Works only from the user session: with no '_username' it returns 'login', and an empty
     * current password returns the page unchanged. lanririx becomes '0' when the current password
     * does not match the stored one and '1' after newPassword is encoded and saved.
     */
    public String memberModifyPwd() {
        String username = (String) userSession.getAttribute("_username");
        if (LanririxStringUtil.isEmpty(username)) {
            return "login";
        }
        if (LanririxStringUtil.isEmpty(password)) {
            return "modifyPwdSuccess";
        }
        // The member is loaded by the session 'userId', not from the bound member, so the change
        // applies to the logged-in account.
        LanririxMember member = memberService.findById((Long) userSession.getAttribute("userId"));
        // isPasswordValid takes the stored encoded password first and the submitted plain one
        // second.
        if (!passwordEncoder.isPasswordValid(member.getPassword(), password)) {
            lanririx = "0";
            if (ajax) {
                return "ajaxSuccess";
            } else {
                return "modifyPwdSuccess";
            }
        }
        member.setPassword(passwordEncoder.encodePassword(newPassword));
        memberService.updateDefault(member);
        lanririx = "1";
        if (ajax) {
            return "ajaxSuccess";
        } else {
            return "modifyPwdSuccess";
        }
    }

    public String memberModify() {
        memberService.updateDefault(member);
        return "modifySuccess";
    }

    /**
     * Returns 'login' when the session holds no '_username'; otherwise only the avatar view is
     * selected.
     */
    public String memberAvatar() {
        String username = (String) userSession.getAttribute("_username");
        if (LanririxStringUtil.isEmpty(username)) {
            return "login";
        }
        return "avatarSuccess";
    }

    public String memberindex() {
        return "index";
    }

    public String membermenu() {
        return "membermenu";
    }

    /**
     * The crop rectangle values are kept as strings exactly as received; nothing here parses them.
     */
    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * The upload setters share a 'doc' prefix but store into doc, fileName and contentType;
     * contentType can also be set through the plain setContentType.
     */
    public void setDoc(File doc) {
        this.doc = doc;
    }

    public void setDocFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDocContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTargetFileName() {
        return targetFileName;
    }

    public void setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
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

    /**
     * These override the base-class accessors so that username reads and writes this class's own
     * field.
     */
    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    public String getCutTempPath() {
        return cutTempPath;
    }

    public void setCutTempPath(String cutTempPath) {
        this.cutTempPath = cutTempPath;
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

    public LanririxMemberGroup getMemberGroup() {
        return memberGroup;
    }

    public void setMemberGroup(LanririxMemberGroup memberGroup) {
        this.memberGroup = memberGroup;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Returns the list loaded by members(), or the initial empty list.
     */
    public List<LanririxMember> getMembers() {
        return members;
    }

    public void setMembers(List<LanririxMember> members) {
        this.members = members;
    }
}
