/*
 * Lets an administrator manage comment categories: list, show the add and edit forms, save, update
 * and delete. The view-returning steps set templatePath through LanririxTemplateAdapter before
 * they return their result name. save and update expect a category already bound from the request,
 * and the steps that change data finish through the inherited lanririx() result.
 */
package com.lanririx.ims.comment.web.action;

import com.lanririx.ims.base.LanririxBaseImsAdminAction;
import com.lanririx.ims.comment.entity.LanririxCommentCategory;
import com.lanririx.ims.comment.service.LanririxCommentCategoryService;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * 评论分类管理action
 */
@Scope("prototype")
@Controller("lanririx.admin.ims.commentCategoryAction")
public class LanririxCommentCategoryAdminAction extends LanririxBaseImsAdminAction<LanririxCommentCategory, Long> {
    private static final long serialVersionUID = 1L;

    @Autowired
    private LanririxCommentCategoryService categoryService;

    private LanririxCommentCategory category;

    public String list() {
        pager = categoryService.findByPager(pager);
        templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/comment/category-list.html");
        return "list";
    }

    public String add() {
        templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/comment/category-add.html");
        return "add";
    }

    /**
     * Before saving, the new category is stamped with the current site and system, so request
     * input cannot set those fields.
     */
    public String save() {
        category.setWebsiteId(getSiteId());
        category.setSystemId(getSystemId());
        // Categories created from this screen always get isLanririx set to false.
        category.setIsLanririx(false);
        categoryService.save(category);
        addActionMessage("保存成功");
        return lanririx();
    }

    public String edit() {
        category = categoryService.findById(id);
        templatePath = LanririxTemplateAdapter.getTemplatePath("/ims/comment/category-edit.html");
        return "edit";
    }

    public String update() {
        // The update goes through updateDefault instead of save, and websiteId and systemId are
        // not stamped again here.
        categoryService.updateDefault(category);
        addActionMessage("修改成功");
        return lanririx();
    }

    public String delete() {
        try {
            // A batch of ids takes priority over a single id. If both are null, nothing is deleted
            // and the flow still returns lanririx().
            if (ids != null)
                categoryService.deleteById(ids);
            else if (id != null)
                categoryService.deleteById(id);
        } catch (DataIntegrityViolationException e) {
            // A category that other records still reference cannot be deleted. The message
            // ("record is referenced, cannot delete") is queued and the request carries on.
            addActionError("记录已被引用，不能删除!");
        }
        return lanririx();

    }

    public LanririxCommentCategory getCategory() {
        return category;
    }

    public void setCategory(LanririxCommentCategory category) {
        this.category = category;
    }

}
