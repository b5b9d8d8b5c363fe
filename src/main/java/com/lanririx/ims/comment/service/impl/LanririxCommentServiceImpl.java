/*
 * Transactional Spring service for comments that stores the comment DAO as its base DAO and mostly
 * forwards to it. The query and count methods delegate unchanged. shield loads one comment, flips
 * its shield flag and saves it with the inherited updateDefault. With @Transactional on the class,
 * each public method runs in a transaction.
 */
package com.lanririx.ims.comment.service.impl;

import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.ims.base.LanririxBaseImsServiceImpl;
import com.lanririx.ims.comment.dao.LanririxCommentDao;
import com.lanririx.ims.comment.entity.LanririxComment;
import com.lanririx.ims.comment.service.LanririxCommentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxCommentServiceImpl extends LanririxBaseImsServiceImpl<LanririxComment, Long> implements
		LanririxCommentService {
	@Autowired
	public void setCommentDao(LanririxCommentDao commentDao) {
		super.setBaseDao(commentDao);
	}
	
	public LanririxCommentDao getCommentDao() {
		// The cast relies on setCommentDao having stored a LanririxCommentDao as the base DAO.
		return (LanririxCommentDao) super.getBaseDao();
	}
	
	public LanririxPager<LanririxComment> findLatestCommentsByTargetId(Long targetId, int pageNo, int pageSize) {
		return getCommentDao().findLatestCommentsByTargetId(targetId, pageNo, pageSize);
	}
	
	public LanririxPager<LanririxComment> findHotCommentsByTargetId(Long categoryId, Long targetId, int pageNo,
			int pageSize) {
		return getCommentDao().findHotCommentsByTargetId(categoryId, targetId, pageNo, pageSize);
	}
	
	public List<String> getTargetTitleAndUrl(String targetSql) {
		return getCommentDao().getTargetTitleAndUrl(targetSql);
	}
	
	public LanririxComment shield(Long id) {
		LanririxComment comment = null;
		// A null id returns null without reading or writing anything.
		if (id != null) {
			comment = findById(id);
			// Flips the flag: a comment with shield false becomes true, and one with true becomes
			// false.
			if (comment.getShield()) {
				comment.setShield(false);
			} else {
				comment.setShield(true);
			}
			// Saves the toggled state through the inherited update helper.
			updateDefault(comment);
		}
		return comment;
	}
	
	public Integer count(Long targetId){
		return getCommentDao().count(targetId);
	}
}
