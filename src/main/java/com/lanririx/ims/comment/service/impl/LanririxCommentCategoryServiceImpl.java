/*
 * Transactional Spring service for comment categories. The autowired setter stores the category
 * DAO as the base DAO. getCommentCategoryDao casts it back so findByCode can reach the
 * category-specific query.
 */
package com.lanririx.ims.comment.service.impl;

import com.lanririx.ims.base.LanririxBaseImsServiceImpl;
import com.lanririx.ims.comment.dao.LanririxCommentCategoryDao;
import com.lanririx.ims.comment.entity.LanririxCommentCategory;
import com.lanririx.ims.comment.service.LanririxCommentCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxCommentCategoryServiceImpl extends LanririxBaseImsServiceImpl<LanririxCommentCategory, Long> implements LanririxCommentCategoryService {
	@Autowired
	public void setCommentCategoryDao(LanririxCommentCategoryDao categoryDao) {
		// The single stored reference serves both the inherited generic methods and the category
		// lookup.
		super.setBaseDao(categoryDao);
	}
	
	public LanririxCommentCategoryDao getCommentCategoryDao() {
		// The cast relies on the base DAO having been set through setCommentCategoryDao.
		return (LanririxCommentCategoryDao) super.getBaseDao();
	}
	
	public LanririxCommentCategory findByCode(String code) {
		return getCommentCategoryDao().findByCode(code);
	}
}
