/*
 * Spring repository that resolves a comment category by its code through HQL, relying on the
 * inherited findUnique helper.
 */
package com.lanririx.ims.comment.dao.impl;

import com.lanririx.ims.base.LanririxBaseImsDaoImpl;
import com.lanririx.ims.comment.dao.LanririxCommentCategoryDao;
import com.lanririx.ims.comment.entity.LanririxCommentCategory;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxCommentCategoryDaoImpl extends LanririxBaseImsDaoImpl<LanririxCommentCategory, Long> implements LanririxCommentCategoryDao {
	public LanririxCommentCategory findByCode(String code) {
		String hql = "from LanririxCommentCategory category where category.code = ?";
		// The code value binds to the single positional placeholder in the query above.
		return findUnique(hql, code);
	}
}
