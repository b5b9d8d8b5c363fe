package com.lanririx.cms.content.service;

import com.lanririx.cms.base.LanririxBaseCmsService;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.entity.LanririxContent;
import com.lanririx.core.common.page.LanririxLocation;
import com.lanririx.framework.web.page.LanririxContentPager;

import java.io.Serializable;
import java.util.List;

/**
 * Content service on top of the base CMS service. Each single-id operation loads one content item,
 * changes one field and returns that item. Each batch operation runs the single-id version for
 * every id in array order and collects the non-null results. A null or empty array gives an empty
 * list.
 */
public interface LanririxContentService<T extends LanririxContent, PK extends Serializable> extends LanririxBaseCmsService<T, PK>
{
	
	/**
	 * 根据内容标识删除信息
	 * @param id	内容标识
	 */
	T removeById(PK id);
	
	/**
	 * 根据标识组批量删除信息
	 * @param ids		需要删除的内容标识组
	 */
	List<T> removeByIds(PK[] ids);
	
	/**
	 * 根据内容标识恢复信息
	 * @param id	内容标识
	 */
	T restoreById(PK id);
	
	/**
	 * 根据标识组批量恢复信息
	 * @param ids		需要恢复的内容标识组
	 */
	List<T> restoreByIds(PK[] ids);
		
	/**
	 * 根据内容标识发布信息
	 * @param id	内容标识
	 */
	T publishById(PK id);
	
	/**
	 * 根据标识组批量发布信息
	 * @param ids		需要发布的内容标识组
	 */
	List<T> publishByIds(PK[] ids);
	
	/**
	 * 根据内容标识取消发布
	 * @param id	内容标识
	 */
	T unPublishById(PK id);
	
	/**
	 * 根据标识组批量取消发布信息
	 * @param ids		需要取消发布的内容标识组
	 */
	List<T> unPublishByIds(PK[] ids);
	
	/**
	 * 判断指定站点下是否已存在相同的标题
	 */
	Boolean isTitleExists(String title, Long websiteId);
	
	/**
	 * 信息审核通过
	 */
	T passedById(PK id);
	
	/**
	 * 通用审核方法
	 */
	T isPassed(PK id, String status);
	
	/**
	 * 根据标识组批量审核信息
	 * @param ids		需要审核的内容标识组
	 */
	List<T> passedByIds(PK[] ids);
	
	/**
	 * 根据id撤回已审核的信息
	 */
	T unPassedById(PK id);
	
	/**
	 * 批量撤回信息
	 */
	List<T> unPassedByIds(PK[] ids);
	
	/**
	 * 根据栏目标识获取该栏目下的信息列表
	 */
	List<T> findContentsByChannelId(Long channelId, int pageNo, int pageSize);
	
	/**
	 * 根据栏目标识获取当前信息的前一条信息或下一条信息
	 */
	T findContentsByChannelIdPrevNext(Long channelId, Long contentId, String status, String flag, LanririxChannelService channelService, String mode);
	
	/**
	 * 来源地址对应的信息是否存在
	 */
	boolean findContentBySourceUrl(String sourceUrl, Long channelId, Long siteId);
	
	/**
	 * 根据当前信息获取路径信息
	 */
	List<LanririxLocation> getLocations(T entity);
	
	/**
	 * 根据当前信息和相关信息获取相关联的信息
	 */
	T findRelatedContent(Long channelId, Long contentId, String related);
	
	/**
	 * 获取信息指定页码的分页内容
	 */
	LanririxContentPager getContentByPageNo(T entity, int pageNo);
	
}
