/*
 * Handles the public side of comments: listing a member's own comments, publishing, replying,
 * voting support and counting. publish and reply fill in the same server-side fields before
 * saving: site, system, publish time, remote IP, zero support and against counts, status 1 and not
 * shielded. The publisher and nickname come from the logged-in username, or from an anonymous
 * label when there is none. reply builds its stored content as nested "citation" HTML from the
 * original comment, so each reply carries the whole quoted chain. After an ajax publish or reply,
 * comment is set to null before "ajaxSuccess" is returned.
 */
package com.lanririx.ims.comment.web.action;

import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.ip.LanririxIpUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.ims.base.LanririxBaseImsFrontAction;
import com.lanririx.ims.comment.entity.LanririxComment;
import com.lanririx.ims.comment.entity.LanririxCommentCategory;
import com.lanririx.ims.comment.service.LanririxCommentCategoryService;
import com.lanririx.ims.comment.service.LanririxCommentService;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.util.HtmlUtils;

/**
 * 评论前台Action
 */
@Scope("prototype")
@Controller("lanririx.front.ims.commentAction")
public class LanririxCommentFrontAction extends LanririxBaseImsFrontAction<LanririxComment, Long> {

    private static final long serialVersionUID = 1L;

    @Autowired
    private LanririxCommentService commentService;

    @Autowired
    private LanririxCommentCategoryService categoryService;

    private LanririxComment comment;

    private LanririxCommentCategory category;

    /**
     * If reloadUrl is non-empty, publish and reply return "reload" instead of lanririx().
     */
    private String reloadUrl;

    private String content;

    public String title;

    public String url;

    private String categoryId;

    private int count;

    /**
     * Visitors who are not logged in go to the login result. Logged-in users get only their own
     * comments on this site and system, shown in the member area with code set to "interaction".
     */
    public String my() {
        if (!hasLogin()) {
            return toLogin();
        }
        List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
        propertyFilters.add(new LanririxPropertyFilter("publisher", getUsername(), "EQ"));
        propertyFilters.add(new LanririxPropertyFilter("websiteId", getSiteId(), "EQ"));
        propertyFilters.add(new LanririxPropertyFilter("systemId", getSystemId(), "EQ"));
        pager.setPropertyFilters(propertyFilters);
        pager = commentService.findByPager(pager);
        code = "interaction";
        templatePath = LanririxTemplateAdapter.getTemplatePath("/member/ims/comment/my.html");
        return "list";
    }

    public String publish() {
        // The category is looked up by the request's code. If no category matches, it falls back
        // to the category with id 1.
        category = categoryService.findByCode(code);
        if (category == null) {
            category = categoryService.findById(1L);
        }
        comment.setCategory(category);
        // User text is HTML-escaped before it is stored. reply later places a stored comment's
        // content into its HTML without escaping it again.
        comment.setContent(HtmlUtils.htmlEscape(comment.getContent(), "UTF-8"));
        comment.setWebsiteId(getSiteId());
        comment.setSystemId(getSystemId());
        comment.setPublishTime(new java.util.Date());
        comment.setIp(contextProvider.getRemoteIp());
        comment.setAgainst(0);

        // "匿名网友" means "anonymous netizen" and is used as both publisher and nickname when there
        // is no username.
        if (getUsername() == null) {
            comment.setPublisher("匿名网友");
            comment.setNickName("匿名网友");
        } else {
            comment.setPublisher(getUsername());
            comment.setNickName(getUsername());
        }

        comment.setStatus(1);
        comment.setShield(false);
        comment.setSupport(0);
        commentService.save(comment);
        // This template path is fixed here instead of going through LanririxTemplateAdapter.
        templatePath = "/WEB-INF/front/template/lanririx-com/default/comment/list.html";
        if (ajax) {
            // 移除评论属性
            this.comment = null;
            return "ajaxSuccess";
        } else {
            // After a non-ajax publish, redirectUrl takes priority, then reloadUrl, then
            // lanririx().
            if (LanririxStringUtil.isNotEmpty(redirectUrl)) {
                return redirect(redirectUrl);
            } else {
                if (LanririxStringUtil.isNotEmpty(reloadUrl)) {
                    return "reload";
                } else {
                    return lanririx();
                }

            }
        }
    }

    /**
     * Creates a new comment that quotes the comment given by id. The reply text arrives in the
     * content field, not in comment.
     */
    public String reply() {
        comment = new LanririxComment();
        // 根据回复评论获取对应对象
        LanririxComment originComment = commentService.findById(id);
        LanririxSOP.debug(originComment.getCategory());
        // 设置分类
        comment.setCategory(originComment.getCategory());
        // 判断是否有多个回复
        int index = originComment.getContent().lastIndexOf("</div>");
        if (index != -1) {
            // 截取已经回复的内容
            String content1 = originComment.getContent().substring(0, index + 6);
            // 截取未回复的内容
            String content2 = originComment.getContent().substring(originComment.getContent().lastIndexOf("</div>") + 6);
            // 正式创建匹配模式
            Pattern pattern = Pattern.compile("<div class=\"citation\">");
            Matcher matcher = pattern.matcher(content1);
            // 判断回复楼层
            int floor = 1;
            // The floor number is one more than the number of citation opening divs in the quoted
            // part. Two of them in content1 give a floor of 3.
            while (matcher.find()) {
                floor++;
            }
            // The old quote chain is wrapped in a new citation div. A title is added with the
            // location from the original IP, the escaped nickname and the floor, then the
            // original's own text, then the new escaped reply.
            comment.setContent(new StringBuilder("<div class=\"citation\">").append(content1)
                    .append("<div class=\"citation-title clear\"><span class=\"user-name\">")
                    .append(LanririxIpUtil.ipLocation(originComment.getIp()))
                    .append(" <a href=\"#\" target=\"_blank\">").append(HtmlUtils.htmlEscape(originComment.getNickName(), "UTF-8"))
                    .append(" </a></span> <span class=\"citation-number\">").append(floor).append("</span></div>")
                    .append(content2)
                    .append("</div><p id=\"orgin_citation_content_left_7_6\">").append(HtmlUtils.htmlEscape(content, "UTF-8")).append("</p>")
                    .toString());
        } else {
            // 没有回复楼层
            comment.setContent(
                    new StringBuilder("<div class=\"citation\"><div class=\"citation-title clear\"><span class=\"user-name\">")
                            .append(LanririxIpUtil.ipLocation(originComment.getIp()))
                            .append(" <a href=\"#\" target=\"_blank\">").append(HtmlUtils.htmlEscape(originComment.getNickName(), "UTF-8"))
                            .append(" </a></span> <span class=\"citation-number\">").append(1)
                            .append("</span></div><p id=\"orgin_citation_content_left_7_6\">").append(originComment.getContent())
                            .append("</p></div><p id=\"orgin_citation_content_left_7_6\">").append(HtmlUtils.htmlEscape(content, "UTF-8")).append("</p>")
                            .toString());
        }
        // 设置评论对象
        comment.setTargetId(originComment.getTargetId());
        comment.setWebsiteId(getSiteId());
        comment.setSystemId(getSystemId());
        comment.setPublishTime(new java.util.Date());
        comment.setIp(contextProvider.getRemoteIp());
        comment.setAgainst(0);

        if (getUsername() == null) {
            comment.setPublisher("匿名网友");
            comment.setNickName("匿名网友");
        } else {
            comment.setPublisher(getUsername());
            comment.setNickName(getUsername());
        }

        comment.setStatus(1);
        comment.setShield(false);
        comment.setSupport(0);
        commentService.save(comment);
        // 返回评论
        templatePath = "/WEB-INF/front/template/lanririx-com/default/comment/list.html";
        if (ajax) {
            // 清空评论
            this.comment = null;
            return "ajaxSuccess";
        } else {
            // Unlike publish, a non-ajax reply ignores redirectUrl and goes straight to the
            // reloadUrl check.
            if (LanririxStringUtil.isNotEmpty(reloadUrl)) {
                return "reload";
            } else {
                return lanririx();
            }
        }
    }

    /**
     * The support count is increased by one: the comment is read, changed and then written back.
     * With no id, nothing changes, but "ajaxSuccess" is still returned.
     */
    public String support() {
        if (id != null) {
            comment = commentService.findById(id);
            comment.setSupport(comment.getSupport() + 1);
            commentService.update(comment);
        }
        return "ajaxSuccess";
    }

    /**
     * Sets the comment index template and returns the "lanririx" result, which publish and reply
     * fall back to when they don't return a redirect or "reload".
     */
    public String lanririx() {
        templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/comment/content.html");
        templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/comment/index.html");
        return "lanririx";
    }

    public String count() {
        // The count from the service, keyed by id, is stored as text in the inherited lanririx
        // field for the ajax response.
        lanririx = String.valueOf(commentService.count(id));
        return "ajaxSuccess";
    }

    public LanririxComment getComment() {
        return comment;
    }

    public void setComment(LanririxComment comment) {
        this.comment = comment;
    }

    public LanririxCommentCategory getCategory() {
        return category;
    }

    public void setCategory(LanririxCommentCategory category) {
        this.category = category;
    }

    public String getReloadUrl() {
        return reloadUrl;
    }

    public void setReloadUrl(String reloadUrl) {
        this.reloadUrl = reloadUrl;
    }

    @Override
    public LanririxPager<LanririxComment> getPager() {
        return pager;
    }

    @Override
    public void setPager(LanririxPager<LanririxComment> pager) {
        this.pager = pager;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
