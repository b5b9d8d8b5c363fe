/*
 * Data-access contract for LanririxChannel rows keyed by Long. It adds lookups by parent id, site
 * id, domain, path and code, plus paged variants that take begin and count.
 */
package com.lanririx.cms.channel.dao;

import com.lanririx.cms.base.LanririxBaseCmsDao;
import com.lanririx.cms.channel.entity.LanririxChannel;

import java.util.List;

public interface LanririxChannelDao extends LanririxBaseCmsDao<LanririxChannel, Long> {

	List<LanririxChannel> getChannels(Long id);

	List<LanririxChannel> getChannels(Long id, Integer begin, Integer count);

	List<LanririxChannel> getChannelRoots();

	LanririxChannel getChannelByDomain(String domain);

	List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long siteId);

	LanririxChannel findChannelByPath(Long siteId, String path);

	List<LanririxChannel> getChannels(Long siteId, Long id, Integer begin, Integer count);

	LanririxChannel getChannelByPath(String path);

	LanririxChannel getChannelByCode(String code, Long siteId);

	/**
	 * In the implementation, type selects the isMenu value to match, and a negative type matches
	 * any value.
	 */
	List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long siteId, Integer type);

}
