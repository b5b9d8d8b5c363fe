/*
 * Transactional Spring service for news items that passes each query straight to a
 * LanririxNewsDao. The DAO injected through setNewsDao is stored as the base DAO of
 * LanririxContentServiceImpl, so inherited generic operations and the news finders here use the
 * same object; getNewsDao reads it back and casts it. The finders differ in whether they take one
 * channel id or a list, whether they page, and whether they return a plain list, a
 * LanririxPaginationList or a LanririxPager.
 */
package com.lanririx.content.news.service.impl;

import com.lanririx.cms.content.service.impl.LanririxContentServiceImpl;
import com.lanririx.content.news.dao.LanririxNewsDao;
import com.lanririx.content.news.entity.LanririxNews;
import com.lanririx.content.news.service.LanririxNewsService;
import com.lanririx.framework.hibernate3.LanririxOrderBy;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.framework.web.page.LanririxPaginationList;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxNewsServiceImpl extends LanririxContentServiceImpl<LanririxNews, Long> implements LanririxNewsService {

	@Autowired
	public void setNewsDao(LanririxNewsDao newsDao) {
		// Injection goes through the base class slot rather than a field here, which is what makes
		// the generic inherited methods work on news.
		super.setBaseDao(newsDao);
	}

	public LanririxNewsDao getNewsDao() {
		// The cast relies on setNewsDao having filled the base DAO slot; any other DAO stored
		// there ends in ClassCastException here.
		return (LanririxNewsDao) super.getBaseDao();
	}

	public List<LanririxNews> findByChannelId(Long channelId) {
		return getNewsDao().findByChannelId(channelId);
	}

	/**
	 * Returns a plain list for one page; findByChannelId with the same three arguments returns a
	 * LanririxPaginationList instead.
	 */
	public List<LanririxNews> findNewsByChannelId(Long channelId, int pageNo, int pageSize) {
		return getNewsDao().findNewsByChannelId(channelId, pageNo, pageSize);
	}

	public List<LanririxNews> findNewsByChannelIds(List<Long> channelIds, int pageNo, int pageSize) {
		return getNewsDao().findNewsByChannelIds(channelIds, pageNo, pageSize);
	}

	public LanririxPaginationList<LanririxNews> findByChannelId(Long channelId, int pageNo, int pageSize) {
		return getNewsDao().findByChannelId(channelId, pageNo, pageSize);
	}

	public LanririxPaginationList<LanririxNews> findNewsListByChannelIds(List<Long> channelIds, int pageNo, int pageSize) {
		return getNewsDao().findNewsListByChannelIds(channelIds, pageNo, pageSize);
	}

	public LanririxPaginationList<LanririxNews> searchNewsListByKeyword(Long channelId, String property, String keyword,
			String orderBy, LanririxOrderBy.OrderType orderType, int pageNo, int pageSize) {
		return getNewsDao().searchNewsListByKeyword(channelId, property, keyword, orderBy, orderType, pageNo, pageSize);
	}

	public LanririxPaginationList<LanririxNews> searchNewsListByKeyword(List<Long> channelIds, String property, String keyword,
			String orderBy, LanririxOrderBy.OrderType orderType, int pageNo, int pageSize) {
		return getNewsDao().searchNewsListByKeyword(channelIds, property, keyword, orderBy, orderType, pageNo, pageSize);
	}

	public LanririxPaginationList<LanririxNews> findDeleteNewsListByChannelId(Long channelId, int pageNo, int pageSize) {
		return getNewsDao().findDeleteNewsListByChannelId(channelId, pageNo, pageSize);
	}

	public LanririxPager<LanririxNews> findNewsByUsername(String user_name, Long website, LanririxPager<LanririxNews> pager, String status) {
		return getNewsDao().findNewsByUsername(user_name, website, pager, status);
	}

	public List<LanririxNews> findByIds(List<Long> ids) {
		return getNewsDao().findByIds(ids);
	}

	/**
	 * Takes the same url, channel and site inputs as getNews below, but returns every match as a
	 * list, whereas getNews returns a single item.
	 */
	public List<LanririxNews> findNewsBySourceUrl(String url, Long channelId, Long websiteId) {
		return getNewsDao().findNewsBySourceUrl(url, channelId, websiteId);
	}

	public LanririxNews getNews(String url, Long channelId, Long websiteId) {
		return getNewsDao().getNews(url, channelId, websiteId);
	}
}
