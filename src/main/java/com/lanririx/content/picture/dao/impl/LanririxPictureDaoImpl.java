/*
 * Implements the picture queries with Hibernate on the current session. The criteria-based methods
 * start from getCurrentDetachedCriteria and add restrictions. They then either execute the
 * criteria directly or hand it to the inherited findByPager or findByDetachedCriteria. The two
 * channel listings use HQL with offset paging instead. The deletion flag is filtered in every
 * query except findByIds, which returns matches whatever that flag holds.
 */
package com.lanririx.content.picture.dao.impl;

import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.dao.impl.LanririxContentDaoImpl;
import com.lanririx.content.picture.dao.LanririxPictureDao;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.framework.web.page.LanririxPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class LanririxPictureDaoImpl extends LanririxContentDaoImpl<LanririxPicture, Long> implements LanririxPictureDao {

	
	
	/**
	 * Finds the picture next to contentId in id order, within one site and status and optionally
	 * one channel and mode. For example, with ids 5, 8 and 12 and contentId 8, the result is 12
	 * for "next" and 5 otherwise. The result is null when no neighbour exists.
	 */
	public LanririxPicture findPictureByChannelIdPrevNext(String status,
			String flag, Long channelId, Long contentId, Long websiteId,
			Integer mode, LanririxChannelService channelService) {
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		// A null channelId skips channel filtering. A channel with children widens the search to
		// the leaf channels returned by getChannelLeafs, while a channel without children matches
		// only itself.
		if (channelId != null) {
			LanririxChannel channel = channelService.findById(channelId);
			if (channel.getChildren().size() > 0) {
				detachedCriteria.add(Restrictions.in("channel.id", channelService.getChannelLeafs(channelId)));
			} else {
				detachedCriteria.add(Restrictions.eq("channel.id", channelId));
			}
		}
		// flag must be non-null here. The matching sort direction makes the first row the nearest
		// neighbour: ascending above contentId, descending below it.
		if (flag.equals("next")) {
			detachedCriteria.add(Restrictions.gt("id", contentId));
			detachedCriteria.addOrder(Order.asc("id"));
		}else {	
			detachedCriteria.add(Restrictions.lt("id", contentId));
			detachedCriteria.addOrder(Order.desc("id"));
		}
		if (mode != null) {
			detachedCriteria.add(Restrictions.eq("mode", mode));
		}
		detachedCriteria.add(Restrictions.eq("isDelete", false));
		detachedCriteria.add(Restrictions.eq("siteId", websiteId));
		detachedCriteria.add(Restrictions.eq("status", status));
		// setMaxResults(1) keeps only the nearest row of the ordered result, so uniqueResult sees
		// at most one match.
		return (LanririxPicture) detachedCriteria.getExecutableCriteria(getSession()).setMaxResults(1).uniqueResult();
	}

	/**
	 * Restricts to the given publisher's non-deleted pictures for one site and status; the
	 * inherited findByPager runs the criteria with the supplied pager and returns its result.
	 */
	public LanririxPager<LanririxPicture> findPictureByUsername(String username,
			Long website, LanririxPager<LanririxPicture> pager, String status) {
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("publisher", username));
		detachedCriteria.add(Restrictions.eq("siteId", website));
		detachedCriteria.add(Restrictions.eq("status", status));
		detachedCriteria.add(Restrictions.eq("isDelete", false));
		return findByPager(pager, detachedCriteria);
	}

	@SuppressWarnings("unused")
	private static Date getFirstDayOfWeek() {
		Calendar curCal = Calendar.getInstance();
		new SimpleDateFormat("yyyy-MM-dd");
		curCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return curCal.getTime();
	}

	@SuppressWarnings("unchecked")
	public List<LanririxPicture> findPicturesByChannelId(Long channelId, int pageNo,
			int pageSize) {
		// pageNo is 1-based: pageNo 3 with pageSize 10 gives a first result of 20 and at most 10
		// rows, and pageNo must be at least 1 to keep the offset non-negative.
		String hql = "from LanririxPicture news where news.channel.id = ? and news.isDelete = 0";
		Query query = this.getSession().createQuery(hql);
		query.setParameter(0, channelId);
		query.setFirstResult((pageNo - 1) * pageSize);
		query.setMaxResults(pageSize);
		return query.list();

	}

	@SuppressWarnings("unchecked")
	public List<LanririxPicture> findPicturesByChannelIds(List<Long> channelIds,
			int pageNo, int pageSize) {
		String hql = "from LanririxPicture news where news.channel.id in (:ids) and news.isDelete = 0";
		Query query = this.getSession().createQuery(hql);
		// The channel ids are bound as a named list parameter; paging follows the same 1-based
		// rule as the single-channel listing.
		query.setParameterList("ids", channelIds);
		query.setFirstResult((pageNo - 1) * pageSize);
		query.setMaxResults(pageSize);
		return query.list();

	}

	/**
	 * Returns the pictures whose id is in ids, with no site, status or deletion filter.
	 */
	public List<LanririxPicture> findByIds(List<Long> ids) {
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.in("id", ids));
		return findByDetachedCriteria(detachedCriteria);
	}
}
