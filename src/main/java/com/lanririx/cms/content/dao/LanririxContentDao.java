package com.lanririx.cms.content.dao;

import com.lanririx.cms.base.LanririxBaseCmsDao;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.entity.LanririxContent;

import java.io.Serializable;
import java.util.List;

/**
 * 内容Dao接口
 *
 * @param <T>
 */
public interface LanririxContentDao<T extends LanririxContent, PK extends Serializable> extends LanririxBaseCmsDao<T, PK>{
	
	/**
	 * 根据栏目ID分页查询该栏目下未删除的内容
	 * @param channelId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	List<T> findContentsByChannelId(Long channelId, int pageNo, int pageSize);
	
	/**
	 * 查询内容按浏览量排序
	 * @param channelId
	 * @param pageNo
	 * @param pageSize
	 * @param order
	 * @param channelService
	 * @return
	 */
	List<T> findContentsByChannelIdSort(Long channelId, int pageNo, int pageSize, String order, LanririxChannelService channelService);
	
	/**
	 * 根据栏目ID查询上一条或下一条记录
	 * @param channelId 栏目ID
	 * @param contentId 内容ID
	 * @param status 内容审核状态
	 * @param order prev或next
	 * @return 
	 */
	T findContentsByChannelIdPrevNext(Long channelId, Long contentId,String status, String order, LanririxChannelService channelService, String mode);
	
	/**
	 * 查找当前栏目下源URL是否存在
	 * @param sourceUrl 　内容源URL
	 * @param channelId　栏目ID
	 * @param siteId 站点ID
	 * @return 如果存在，则返回true
	 */
	boolean findContentBySourceUrl(String sourceUrl, Long channelId, Long siteId);
	
	/**
	 * 判断同一站内是否存在内容中的标题
	 * @param title
	 * @param siteId
	 * @return
	 */
	Boolean isTitleExists(String title, Long siteId);
	
	/**
	 * 查询上一条内容或下一条内容
	 * @param channelIds 栏目ID列表
	 * @param contentId 实体ID
	 * @param order next或prev
	 * @return
	 */
	T findRelatedContent(List<Long> channelIds, Long contentId, String order);
	
}
