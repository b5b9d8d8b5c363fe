/*
 * Hibernate-backed content lookups. The criteria methods start from getCurrentDetachedCriteria and
 * add restrictions on channel, deletion flag and other fields. They then either page results
 * through a LanririxPager with findByPager or bind the criteria to the current session for one
 * row. The source-URL and title checks use positional HQL instead. Neighbour lookups take the
 * nearest larger or smaller id by ordering on id and limiting to one row.
 */
package com.lanririx.cms.content.dao.impl;

import com.lanririx.cms.base.LanririxBaseCmsDaoImpl;
import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.dao.LanririxContentDao;
import com.lanririx.cms.content.entity.LanririxContent;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxPager;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 内容Dao实现
 *
 * @param <T>
 */
@Repository
public class LanririxContentDaoImpl<T extends LanririxContent, PK extends Serializable>  extends LanririxBaseCmsDaoImpl<T, PK> implements LanririxContentDao<T, PK>{
	
	/**
	 * Only content filed directly in this channel matches; child channels are not included here.
	 */
	public List<T> findContentsByChannelId(Long channelId, int pageNo, int pageSize){
		
		DetachedCriteria detachedCriteria = this.getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("channel.id", channelId));
		detachedCriteria.add(Restrictions.eq("isDelete", false));
		LanririxPager<T> pager = new LanririxPager<T>();
		pager.setPageNo(pageNo);
		pager.setPageSize(pageSize);
		return this.findByPager(pager, detachedCriteria).getList();
	}
	
	public List<T> findContentsByChannelIdSort(Long channelId, int pageNo,
			int pageSize, String order, LanririxChannelService channelService) {
		DetachedCriteria dc = this.getCurrentDetachedCriteria();
		LanririxChannel channel = channelService.findById(channelId);
		// A channel with children matches content in any leaf channel from getChannelLeafs, not
		// content filed on the parent itself.
		if (channel.getChildren().size() > 0) {//有子节点,子节点全部符合
			dc.add(Restrictions.in("channel.id", channelService.getChannelLeafs(channelId)));
		} else {
			dc.add(Restrictions.eq("channel.id", channelId));
		}
		dc.add(Restrictions.eq("isDelete", false));
		// Only "desc" or "asc" add an ordering by views; any other value leaves the order
		// unspecified.
		if (order.equals("desc")) {
			dc.addOrder(Order.desc("views"));
		} else if (order.equals("asc")) {
			dc.addOrder(Order.asc("views"));
		}
		LanririxPager<T> pager = new LanririxPager<T>();
		pager.setPageNo(pageNo);
		pager.setPageSize(pageSize);
		return this.findByPager(pager, dc).getList();
	}
	
	@SuppressWarnings("unchecked")
	public T findContentsByChannelIdPrevNext(Long channelId,
			Long contentId, String status, String order, LanririxChannelService channelService, String mode) {
		
		DetachedCriteria dc = this.getCurrentDetachedCriteria();
		
		LanririxChannel channel = channelService.findById(channelId);
		
		if(channel.getChildren().size() > 0){//有子节点,子节点全部符合
			dc.add(Restrictions.in("channel.id", channelService.getChannelLeafs(channelId)));
		}else{
			dc.add(Restrictions.eq("channel.id", channelId));
		}
		// An empty mode adds no filter, so content of every mode matches.
		if(LanririxStringUtil.isNotEmpty(mode)){
			dc.add(Restrictions.eq("mode", mode));
		}
		dc.add(Restrictions.eq("isDelete", false));
		dc.add(Restrictions.eq("status", status));
		
		// "prev" picks the smallest id above contentId and any other value the largest id below
		// it; with ids 5, 8 and 12 and contentId 8, "prev" gives 12 and otherwise 5.
		if(order.equals("prev")){
			dc.add(Restrictions.gt("id", contentId));
			dc.addOrder(Order.asc("id"));
		}else{
			dc.add(Restrictions.lt("id", contentId));
			dc.addOrder(Order.desc("id"));
		}
		// setMaxResults(1) ensures uniqueResult sees at most one row; it returns null when there
		// is no neighbour.
		return (T) dc.getExecutableCriteria(this.getSession()).setMaxResults(1).uniqueResult();
	}

	public boolean findContentBySourceUrl(String sourceUrl, Long channelId,
			Long siteId) {
		
		String hql = "select id from LanririxContent content where content.siteId = ? and " +
				"content.channel.id = ? and content.sourceUrl = ? and content.isDelete = ?";
		Query query = this.getSession().createQuery(hql);
		query.setLong(0, siteId);
		query.setLong(1, channelId);
		query.setString(2, sourceUrl);
		query.setBoolean(3, false);
		// One or more matching ids count as existing.
		return (query.list().size() > 0);
	}

	/**
	 * Unlike the other list methods, this also restricts on siteId and returns the whole pager
	 * rather than its list.
	 */
	public LanririxPager<T> findContentsByPagination(Long siteId, Long categoryId,
			int pageNo, int pageSize) {
		
		DetachedCriteria dc = this.getCurrentDetachedCriteria();
		dc.add(Restrictions.eq("siteId", siteId));
		dc.add(Restrictions.eq("channel.id", categoryId));
		dc.add(Restrictions.eq("isDelete", false));
		LanririxPager<T> pagination = new LanririxPager<T>();
		pagination.setPageNo(pageNo);
		pagination.setPageSize(pageSize);
		return this.findByPager(pagination, dc);
	
	}
	
	/**
	 * Any content with the same title in the site counts, since no isDelete condition is applied.
	 */
	public Boolean isTitleExists(String title, Long websiteId) {
		String hql = "select content.title from LanririxContent content where content.title = ? and content.siteId = ?";
		Query query = this.getSession().createQuery(hql);
		query.setParameter(0, title);
		query.setParameter(1, websiteId);
		Iterator iter = query.list().iterator();
		if (iter.hasNext()) {
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public T findRelatedContent(List<Long> channelIds, Long contentId,
			String related) {
		
		DetachedCriteria dc = this.getCurrentDetachedCriteria();
		
		dc.add(Restrictions.in("channel.id", channelIds));
		dc.add(Restrictions.eq("isDelete", false));
		
		// Only "next" goes to larger ids: for ids 5, 8 and 12 and contentId 8, "next" yields 12
		// and any other value 5; no status filter applies here.
		if(related.equals("next")){
			dc.add(Restrictions.gt("id", contentId));
			dc.addOrder(Order.asc("id"));
		}else{
			dc.add(Restrictions.lt("id", contentId));
			dc.addOrder(Order.desc("id"));
		}
		return (T) dc.getExecutableCriteria(this.getSession()).setMaxResults(1).uniqueResult();
	}

}
