/*
 * Service contract for comment categories: the generic service operations plus a lookup by
 * category code.
 */
package com.lanririx.ims.comment.service;

import com.lanririx.ims.base.LanririxBaseImsService;
import com.lanririx.ims.comment.entity.LanririxCommentCategory;

public interface LanririxCommentCategoryService extends LanririxBaseImsService<LanririxCommentCategory, Long> {
	/**
	 * code 查询对象
	 * 
	 * @param code
	 * @return
	 */
	public LanririxCommentCategory findByCode(String code);
	
}
