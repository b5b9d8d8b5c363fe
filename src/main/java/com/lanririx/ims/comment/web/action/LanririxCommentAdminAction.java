/*
 * Lets an administrator list, delete and shield comments for the current site and system, handing
 * each request to LanririxCommentService. list narrows the inherited pager to the current
 * websiteId and systemId, newest publishTime first, and then swaps it for the page the service
 * returns. delete and shield answer "ajaxSuccess" when the ajax flag is set; otherwise delete goes
 * through the inherited lanririx() result and shield returns "shield".
 */
package com.lanririx.ims.comment.web.action;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.ims.base.LanririxBaseImsAdminAction;
import com.lanririx.ims.comment.entity.LanririxComment;
import com.lanririx.ims.comment.service.LanririxCommentService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.ims.commentAction")
public class LanririxCommentAdminAction extends LanririxBaseImsAdminAction<LanririxComment, Long> {
    private static final long serialVersionUID = 1L;

    @Autowired
    private LanririxCommentService commentService;

    private LanririxComment comment;

    public String list() {
        List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
        // Both filters use exact matches, so comments from another site or system never show up in
        // this list.
        propertyFilters.add(new LanririxPropertyFilter("websiteId", getSiteId(), "eq"));
        propertyFilters.add(new LanririxPropertyFilter("systemId", getSystemId(), "eq"));
        pager.setPropertyFilters(propertyFilters);
        List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
        orderFilters.add(new LanririxOrderFilter("publishTime", "DESC"));
        pager.setOrderFilters(orderFilters);
        // The service returns a filled pager, and it replaces the one the request bound, so the
        // view reads results from the new object.
        pager = commentService.findByPager(pager);
        return "list";
    }

    public String delete() {
        try {
            // Only the ids array is used here; if ids is null nothing is deleted and the action
            // still returns normally.
            if (ids != null)
                commentService.deleteById(ids);
        } catch (DataIntegrityViolationException e) {
            // The message means "record is referenced, cannot delete". It is reported as an action
            // error, so the request still finishes.
            addActionError("记录已被引用，不能删除!");
        }
        if (ajax) {
            return "ajaxSuccess";
        } else {
            return lanririx();
        }
    }

    public String shield() {
        commentService.shield(id);
        if (ajax) {
            return "ajaxSuccess";
        } else {
            return "shield";
        }
    }

    public LanririxComment getComment() {
        return comment;
    }

    public void setComment(LanririxComment comment) {
        this.comment = comment;
    }

}
