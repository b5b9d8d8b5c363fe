/*
 * Implements the news queries against Hibernate, either as HQL on the current session or as
 * detached criteria handed to inherited helpers. findByIds filters only on id, and
 * findDeleteNewsListByChannelId selects isDelete = 1; every other query keeps rows whose isDelete
 * is 0 or false. Methods returning LanririxPaginationList run two queries in order. A count(*)
 * with the same filters sizes the pagination object, and then a row query reads its offset and
 * limit back from that object. Methods returning a plain List apply the offset themselves and
 * carry no total.
 */
package com.lanririx.content.news.dao.impl;

import com.lanririx.cms.content.dao.impl.LanririxContentDaoImpl;
import com.lanririx.content.news.dao.LanririxNewsDao;
import com.lanririx.content.news.entity.LanririxNews;
import com.lanririx.framework.hibernate3.LanririxOrderBy;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.framework.web.page.LanririxPaginationList;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean, so it can be injected wherever LanririxNewsDao is
 * required.
 */
@Repository
public class LanririxNewsDaoImpl extends LanririxContentDaoImpl<LanririxNews, Long> implements
		LanririxNewsDao {

	public LanririxPager<LanririxNews> findNewsByUsername(String user_name,
			Long website, LanririxPager<LanririxNews> pager, String status) {
		// Criteria restrictions are combined with AND, so a row must match publisher, site and
		// status exactly; paging goes through the inherited findByPager with the caller's pager.
		DetachedCriteria dc = getCurrentDetachedCriteria();
		dc.add(Restrictions.eq("publisher", user_name));
		dc.add(Restrictions.eq("siteId", website));
		dc.add(Restrictions.eq("status", status));
		dc.add(Restrictions.eq("isDelete", false));
		return findByPager(pager, dc);
	}

	public List<LanririxNews> findNewsBySourceUrl(String url, Long channelId,
			Long websiteId) {
		DetachedCriteria dc = getCurrentDetachedCriteria();
		dc.add(Restrictions.eq("sourceUrl", url));
		dc.add(Restrictions.eq("siteId", websiteId));
		dc.add(Restrictions.eq("channel.id", channelId));
		dc.add(Restrictions.eq("isDelete", false));
		return findByDetachedCriteria(dc);
	}

	public LanririxNews getNews(String url, Long channelId, Long websiteId) {
		DetachedCriteria dc = getCurrentDetachedCriteria();
		dc.add(Restrictions.eq("sourceUrl", url));
		dc.add(Restrictions.eq("siteId", websiteId));
		dc.add(Restrictions.eq("channel.id", channelId));
		dc.add(Restrictions.eq("isDelete", false));
		// uniqueResult returns null when nothing matches and throws when more than one row does,
		// so duplicate source URLs in one channel and site make this fail where
		// findNewsBySourceUrl returns them all.
		return (LanririxNews) dc.getExecutableCriteria(this.getSession())
				.uniqueResult();
	}

	public List<LanririxNews> findNewsByChannelId(Long channelId, int pageNo,
			int pageSize) {
		String hql = "from LanririxNews news where news.channel.id = ? and news.isDelete = 0";
		Query query = getSession().createQuery(hql);
		query.setParameter(0, channelId);
		// pageNo is 1-based: pageNo 3 with pageSize 10 gives offset 20, so rows 20 to 29 come
		// back.
		query.setFirstResult((pageNo - 1) * pageSize);
		query.setMaxResults(pageSize);
		return query.list();
	}

	public List<LanririxNews> findNewsByChannelIds(List<Long> channelIds,
			int pageNo, int pageSize) {
		String hql = "from LanririxNews news where news.channel.id in (:ids) and news.isDelete = 0";
		Query query = getSession().createQuery(hql);
		// setParameterList expands :ids into one bound value per element of channelIds.
		query.setParameterList("ids", channelIds);
		query.setFirstResult((pageNo - 1) * pageSize);
		query.setMaxResults(pageSize);
		return query.list();
	}

	public List<LanririxNews> findByChannelId(Long channelId) {
		// Matches on the channel's parent, not the channel itself, so this returns news filed in
		// child channels of channelId, capped at the first 10 rows.
		String hql = "from LanririxNews news where news.channel.parent.id = ? and news.isDelete = 0";
		Query query = getSession().createQuery(hql);
		query.setParameter(0, channelId);
		query.setFirstResult(0);
		query.setMaxResults(10);
		return query.list();
	}

	public LanririxPaginationList<LanririxNews> findByChannelId(Long channelId,
			int pageNo, int pageSize) {
		// in (:id) with a single bound value acts as equality, so the count covers the same rows
		// the page query below selects.
		String hql0 = "select count(*) from LanririxNews news where news.channel.id in (:id) and news.isDelete = 0";
		Query query0 = getSession().createQuery(hql0);
		query0.setParameter("id", channelId);

		// Hibernate returns count(*) as a Long; intValue narrows it, so the total must fit in an
		// int.
		int totalCount = ((Long) query0.iterate().next()).intValue();
		// The total goes into the pagination object first so that the row query's offset and limit
		// come from getFirstResult and getPageSize rather than from the raw arguments.
		LanririxPaginationList<LanririxNews> paginationList = new LanririxPaginationList<LanririxNews>(
				pageNo, pageSize, totalCount);

		String hql = "from LanririxNews news where news.channel.id = ? and news.isDelete = 0";
		Query query = getSession().createQuery(hql);
		query.setParameter(0, channelId);
		query.setFirstResult(paginationList.getFirstResult());
		query.setMaxResults(paginationList.getPageSize());
		List<LanririxNews> list = query.list();
		paginationList.setList(list);
		return paginationList;
	}

	public LanririxPaginationList<LanririxNews> findNewsListByChannelIds(
			List<Long> channelIds, int pageNo, int pageSize) {
		String hql0 = "select count(*) from LanririxNews news where news.channel.id in (:ids) and news.isDelete = 0";
		Query query0 = getSession().createQuery(hql0);
		query0.setParameterList("ids", channelIds);

		int totalCount = ((Long) query0.iterate().next()).intValue();
		LanririxPaginationList<LanririxNews> paginationList = new LanririxPaginationList<LanririxNews>(
				pageNo, pageSize, totalCount);

		String hql = "from LanririxNews news where news.channel.id in (:ids) and news.isDelete = 0";
		Query query = getSession().createQuery(hql);
		query.setParameterList("ids", channelIds);
		query.setFirstResult(paginationList.getFirstResult());
		query.setMaxResults(paginationList.getPageSize());
		List<LanririxNews> list = query.list();
		paginationList.setList(list);
		return paginationList;
	}

	public LanririxPaginationList<LanririxNews> searchNewsListByKeyword(
			Long channelId, String property, String keyword, String orderBy,
			LanririxOrderBy.OrderType orderType, int pageNo, int pageSize) {
		// '%'||:keyword||'%' builds a substring pattern inside the query. For example, keyword
		// "sale" becomes %sale% and matches a title such as "Flash sale today". Any % or _ typed
		// in the keyword also acts as a wildcard, and only the title is searched.
		String hql0 = "select count(*) from LanririxNews news where news.channel.id in (:id) and news.isDelete = 0 and news.title like '%'||:keyword||'%'";
		Query query0 = getSession().createQuery(hql0);
		query0.setParameter("id", channelId);
		query0.setParameter("keyword", keyword);

		int totalCount = ((Long) query0.iterate().next()).intValue();
		LanririxPaginationList<LanririxNews> paginationList = new LanririxPaginationList<LanririxNews>(
				pageNo, pageSize, totalCount);

		// Here channelId is written into the HQL text through StringBuilder.append while the
		// keyword stays a bound parameter, so the count and the rows still filter the same channel
		// and pattern.
		String hql = new StringBuilder(
				"from LanririxNews news where news.channel.id = ")
				.append(channelId)
				.append(" and news.isDelete = 0 and news.title like '%'||:keyword||'%'")
				.toString();
		Query query = getSession().createQuery(hql);
		query.setParameter("keyword", keyword);
		query.setFirstResult(paginationList.getFirstResult());
		query.setMaxResults(paginationList.getPageSize());
		List<LanririxNews> list = query.list();
		paginationList.setList(list);
		return paginationList;
	}

	public LanririxPaginationList<LanririxNews> searchNewsListByKeyword(
			List<Long> channelIds, String property, String keyword,
			String orderBy, LanririxOrderBy.OrderType orderType, int pageNo,
			int pageSize) {
		String hql0 = "select count(*) from LanririxNews news where news.channel.id in (:ids) and news.isDelete = 0 and news.title like '%'||:keyword||'%'";
		Query query0 = getSession().createQuery(hql0);
		query0.setParameterList("ids", channelIds);
		query0.setParameter("keyword", keyword);

		int totalCount = ((Long) query0.iterate().next()).intValue();
		LanririxPaginationList<LanririxNews> paginationList = new LanririxPaginationList<LanririxNews>(
				pageNo, pageSize, totalCount);

		// Same filters as the count above, so the total and the returned page stay consistent
		// across all listed channels.
		String hql = "from LanririxNews news where news.channel.id in (:ids) and news.isDelete = 0 and news.title like '%'||:keyword||'%'";
		Query query = getSession().createQuery(hql);
		query.setParameterList("ids", channelIds);
		query.setParameter("keyword", keyword);
		query.setFirstResult(paginationList.getFirstResult());
		query.setMaxResults(paginationList.getPageSize());
		List<LanririxNews> list = query.list();
		paginationList.setList(list);
		return paginationList;
	}

	public LanririxPaginationList<LanririxNews> findDeleteNewsListByChannelId(
			Long channelId, int pageNo, int pageSize) {
		// Counts every row with isDelete = 1 with no channel condition, and the row query below
		// uses the same filter so the total matches the pages.
		String hql0 = "select count(*) from LanririxNews news where news.isDelete = 1";
		Query query0 = getSession().createQuery(hql0);
		int totalCount = ((Long) query0.iterate().next()).intValue();
		LanririxPaginationList<LanririxNews> paginationList = new LanririxPaginationList<LanririxNews>(
				pageNo, pageSize, totalCount);

		String hql = "from LanririxNews news where news.isDelete = 1";
		Query query = getSession().createQuery(hql);
		query.setFirstResult(paginationList.getFirstResult());
		query.setMaxResults(paginationList.getPageSize());
		List<LanririxNews> list = query.list();
		paginationList.setList(list);
		return paginationList;
	}

	public List<LanririxNews> findByIds(List<Long> ids) {
		DetachedCriteria dc = getCurrentDetachedCriteria();
		// Restrictions.in keeps rows whose id is in the list, with no isDelete filter, so
		// soft-deleted news is returned too; no ordering is added, so results need not follow the
		// order of ids.
		dc.add(Restrictions.in("id", ids));
		return findByDetachedCriteria(dc);
	}

	public static void main(String[] args) {
		String property = "news.channel.id";
		String propertyString = "";
		if (property.contains(".")) {
			StringUtils.substringBefore(property, ".");
			String propertySuffix = StringUtils.substringAfter(property, ".");
			propertyString = new StringBuilder("model.").append(propertySuffix)
					.toString();
		} else {
			propertyString = property;
		}
	}
}
