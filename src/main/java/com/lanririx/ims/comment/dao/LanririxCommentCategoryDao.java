/*
 * Data access contract for comment categories, adding a lookup by category code to the generic DAO
 * operations.
 */
package com.lanririx.ims.comment.dao;

import com.lanririx.ims.base.LanririxBaseImsDao;
import com.lanririx.ims.comment.entity.LanririxCommentCategory;

public interface LanririxCommentCategoryDao extends LanririxBaseImsDao<LanririxCommentCategory, Long> {
	/**
	 * code 查询对象
	 * 
	 * @param code
	 * @return
	 */
	public LanririxCommentCategory findByCode(String code);
}
