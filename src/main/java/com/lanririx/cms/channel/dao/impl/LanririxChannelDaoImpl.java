/*
 * Hibernate implementation of the channel queries, each written as HQL over LanririxChannel.
 * Parent ids, some site ids and the menu flag are concatenated into the query text. Domain, path,
 * code and the other site ids go in as positional parameters to the inherited find and findUnique
 * helpers. Child lists are ordered by channel.sort ascending, and the paged methods apply begin
 * and count to a session query.
 */
package com.lanririx.cms.channel.dao.impl;

import com.lanririx.cms.base.LanririxBaseCmsDaoImpl;
import com.lanririx.cms.channel.dao.LanririxChannelDao;
import com.lanririx.cms.channel.entity.LanririxChannel;

import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class LanririxChannelDaoImpl extends LanririxBaseCmsDaoImpl<LanririxChannel, Long> implements LanririxChannelDao {

	@Override
	public List<LanririxChannel> getChannels(Long id) {
		String hql = "from LanririxChannel channel where channel.parent.id = " + id + " order by channel.sort asc";
		return find(hql);
	}

	@Override
	public List<LanririxChannel> getChannels(Long id, Integer begin, Integer count) {
		String hql = "from LanririxChannel channel where channel.parent.id = " + id + " order by channel.sort asc";
		Query query = this.getSession().createQuery(hql);
		// begin is a zero-based row offset and count a row cap: begin 10 with count 5 returns the
		// 11th to 15th children in sort order. A null begin or count throws NullPointerException
		// when unboxed.
		query.setFirstResult(begin);
		query.setMaxResults(count);
		return query.list();
	}

	@Override
	public List<LanririxChannel> getChannelRoots() {
		// Roots are channels with no parent that also have isMenu = 1.
		String hql = "from LanririxChannel channel where channel.parent.id is null and isMenu = 1 order by channel.sort asc";
		return find(hql);
	}

	@Override
	public LanririxChannel getChannelByDomain(String domain) {
		String hql = "from LanririxChannel channel where channel.domain=?";
		return findUnique(hql, domain);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long websiteId) {
		String hql = "from LanririxChannel channel where channel.parent.id =" + channelId
						+ " and channel.siteId =?" + " and isMenu = 1" + " order by channel.sort asc";
		return (List<LanririxChannel>) find(hql, websiteId);
	}

	@Override
	public LanririxChannel findChannelByPath(Long siteId, String path) {
		String hql = "from LanririxChannel channel where channel.siteId = ? and channel.path = ?";
		return findUnique(hql, siteId, path);
	}

	@Override
	public LanririxChannel getChannelByPath(String path) {
		String hql = "from LanririxChannel channel where channel.path = ?";
		return findUnique(hql, path);
	}

	@Override
	public List<LanririxChannel> getChannels(Long siteId, Long id, Integer begin, Integer count) {
		String hql = "from LanririxChannel channel where channel.parent.id = " + id
						+ " and channel.siteId = " + siteId + " and isMenu = 1"
						+ " order by channel.sort asc";
		Query query = this.getSession().createQuery(hql);
		query.setFirstResult(begin);
		query.setMaxResults(count);
		@SuppressWarnings("unchecked")
		List<LanririxChannel> channels = query.list();
		return channels;
	}

	@Override
	public LanririxChannel getChannelByCode(String code, Long siteId) {
		// Only a top-level channel matches, so a code used by a child channel in the same site is
		// not found here.
		String hql = "from LanririxChannel channel where channel.code=? and channel.siteId=? and channel.parent.id is null";
		return findUnique(hql, code, siteId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long websiteId, Integer type) {
		String isMenu = "";
		// A null type throws NullPointerException on unboxing. Type 1 adds " and isMenu = 1",
		// while -1 leaves the flag out and returns every child in the site.
		if (type >= 0) {
			isMenu = ( " and isMenu = " + type);
		}
		String hql = "from LanririxChannel channel where channel.parent.id =" + channelId
						+ " and channel.siteId =?" + isMenu + " order by channel.sort asc";
		return (List<LanririxChannel>) find(hql, websiteId);
	}

}
