package com.lanririx.ims.comment.service;

import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.ims.base.LanririxBaseImsService;
import com.lanririx.ims.comment.entity.LanririxComment;

import java.util.List;

/**
 * Comment service. List queries take a page number and a page size, and a null target id returns
 * comments for every target.
 */
public interface LanririxCommentService extends LanririxBaseImsService<LanririxComment, Long> {
	/**
	 * 根据目标对象ID获取按发布时间降序的评论分页
	 * 
	 * @param targetId
	 *            目标对象ID
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public LanririxPager<LanririxComment> findLatestCommentsByTargetId(Long targetId, int pageNo,
			int pageSize);
	
	/**
	 * 根据类型和目标对象ID获取评论分页
	 * 
	 * @param categoryId
	 *            类型ID
	 * @param targetId
	 *            目标对象ID
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public LanririxPager<LanririxComment> findHotCommentsByTargetId(Long categoryId, Long targetId, int pageNo,
			int pageSize);
	
	/**
	 * 根据查询语句获取目标对象 Title 和 Url
	 * 
	 * @param targetSql
	 * @return List<String> 其中 get(0) 为 Title 而 get(1) 为 Url
	 */
	public List<String> getTargetTitleAndUrl(String targetSql);
	
	/**
	 * 切换评论屏蔽状态
	 * 
	 * @param id
	 *            评论ID
	 * @return
	 */
	public LanririxComment shield(Long id);
	
	/**
	 * 获取目标对象评论总数
	 * 
	 * @param targetId
	 *            目标对象ID
	 * @return
	 */
	public Integer count(Long targetId);
}
