/*
 * Declares the news queries added on top of the generic content DAO for LanririxNews keyed by
 * Long. They cover channel listings, either as a bare page of rows or as a LanririxPaginationList
 * that also carries a total, and title keyword search over one or many channels. They also cover
 * paging of soft-deleted rows, per-publisher paging, and lookups by id list or by source URL
 * within a channel and site.
 */
package com.lanririx.content.news.dao;

import com.lanririx.cms.content.dao.LanririxContentDao;
import com.lanririx.content.news.entity.LanririxNews;
import com.lanririx.framework.hibernate3.LanririxOrderBy;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.framework.web.page.LanririxPaginationList;

import java.util.List;

public interface LanririxNewsDao extends LanririxContentDao<LanririxNews, Long> {
	/**
	 * 
	 * 方法功能：根据栏目id查找新闻列表
	 */
	public List<LanririxNews> findByChannelId(Long channelId);

	/**
	 * Page-taking methods use a 1-based pageNo, which the implementation turns into a first-row
	 * offset of (pageNo - 1) * pageSize.
	 */
	public List<LanririxNews> findNewsByChannelId(Long channelId, int pageNo,
			int pageSize);

	public List<LanririxNews> findNewsByChannelIds(List<Long> channelIds,
			int pageNo, int pageSize);

	public LanririxPaginationList<LanririxNews> findByChannelId(Long channelId,
			int pageNo, int pageSize);

	public LanririxPaginationList<LanririxNews> findNewsListByChannelIds(
			List<Long> channelIds, int pageNo, int pageSize);

	public LanririxPaginationList<LanririxNews> searchNewsListByKeyword(
			Long channelId, String property, String keyword, String orderBy,
			LanririxOrderBy.OrderType orderType, int pageNo, int pageSize);

	public LanririxPaginationList<LanririxNews> searchNewsListByKeyword(
			List<Long> channelIds, String property, String keyword,
			String orderBy, LanririxOrderBy.OrderType orderType, int pageNo,
			int pageSize);

	public LanririxPaginationList<LanririxNews> findDeleteNewsListByChannelId(
			Long channelId, int pageNo, int pageSize);

	public LanririxPager<LanririxNews> findNewsByUsername(String user_name,
			Long website, LanririxPager<LanririxNews> pager, String status);

	public List<LanririxNews> findByIds(List<Long> ids);

	public List<LanririxNews> findNewsBySourceUrl(String url, Long channelId,
			Long websiteId);

	/**
	 * Expects at most one live match for the URL, channel and site, because the implementation
	 * reads it with uniqueResult.
	 */
	public LanririxNews getNews(String url, Long channelId, Long websiteId);
}
