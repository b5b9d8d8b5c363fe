/*
 * Serves the public listing of comment categories by filling the inherited pager from the category
 * service and returning "list".
 */
package com.lanririx.ims.comment.web.action;

import com.lanririx.ims.base.LanririxBaseImsFrontAction;
import com.lanririx.ims.comment.entity.LanririxCommentCategory;
import com.lanririx.ims.comment.service.LanririxCommentCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 用户评论分类前台action
 */
@Scope("prototype")
@Controller("lanririx.front.ims.commentCategoryAction")
public class LanririxCommentCategoryFrontAction extends LanririxBaseImsFrontAction<LanririxCommentCategory, Long> {
    private static final long serialVersionUID = 1L;

    @Autowired
    private LanririxCommentCategoryService categoryService;

    private LanririxCommentCategory category;

    public String list() {
        // The pager is passed through without any site or system filter, unlike the admin comment
        // list.
        pager = categoryService.findByPager(pager);
        return "list";
    }

    /**
     * The accessors are named commentCategory, so request binding and templates use that property
     * name, not "category".
     */
    public LanririxCommentCategory getCommentCategory() {
        return category;
    }

    public void setCommentCategory(LanririxCommentCategory category) {
        this.category = category;
    }

}
