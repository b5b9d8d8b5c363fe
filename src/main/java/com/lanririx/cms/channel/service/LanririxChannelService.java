/*
 * Service contract for channels: tree reads by parent and site, lookup by domain or code, and
 * leaf-id collection under a channel. It also builds breadcrumb locations from a channel up to its
 * root, and bulk-loads channel paths into a cache.
 */
package com.lanririx.cms.channel.service;

import com.lanririx.cms.base.LanririxBaseCmsService;
import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.core.common.page.LanririxLocation;

import java.util.List;

public interface LanririxChannelService extends LanririxBaseCmsService<LanririxChannel, Long> {

	List<LanririxChannel> getChannels(Long id);

	List<LanririxChannel> getChannels(Long id, Integer begin, Integer count);

	List<LanririxChannel> getChannelRoots();

	LanririxChannel getChannelByDomain(String domain);

	List<Long> getChannelLeafs(Long channelId);

	List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long websiteId);

	List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long websiteId, Integer type);

	List<LanririxChannel> getChannels(Long siteId, Long id, Integer begin, Integer count);

	/**
	 * Fills the shared path cache for every channel plus a set of fixed entries.
	 */
	void loadAllChannelPathToCache();

	List<LanririxLocation> getLocations(LanririxChannel channel);

	LanririxChannel getChannelByCode(String code, Long siteId);

}
