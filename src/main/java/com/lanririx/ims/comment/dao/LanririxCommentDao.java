/*
 * Data access contract for comments: paged queries scoped to a target, a per-target count, and a
 * native query returning a target's text columns.
 */
package com.lanririx.ims.comment.dao;

import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.ims.base.LanririxBaseImsDao;
import com.lanririx.ims.comment.entity.LanririxComment;

import java.util.List;

public interface LanririxCommentDao extends LanririxBaseImsDao<LanririxComment, Long> {
	public LanririxPager<LanririxComment> findLatestCommentsByTargetId(Long targetId, int pageNo, int pageSize);
	
	public LanririxPager<LanririxComment> findHotCommentsByTargetId(Long categoryId, Long targetId, int pageNo,
			int pageSize);
	
	/**
	 * The argument is run as native SQL, and the implementation reads the first two columns of its
	 * single row.
	 */
	public List<String> getTargetTitleAndUrl(String targetSql);
	
	public Integer count(Long targetId);
}
