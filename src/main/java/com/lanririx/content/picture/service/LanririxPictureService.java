/*
 * Service-level counterpart of the picture DAO interface, exposing the same queries with the same
 * parameters to the web layer. channelService travels through to the DAO, which uses it to turn a
 * parent channel into its leaf channels for previous/next lookups.
 */
package com.lanririx.content.picture.service;

import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.service.LanririxContentService;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.framework.web.page.LanririxPager;

import java.util.List;

public interface LanririxPictureService extends LanririxContentService<LanririxPicture, Long> {

	public List<LanririxPicture> findPicturesByChannelId(Long channelId, int pageNo,
			int pageSize);

	public List<LanririxPicture> findPicturesByChannelIds(List<Long> channelIds,
			int pageNo, int pageSize);

	public LanririxPager<LanririxPicture> findPictureByUsername(String username,
			Long website, LanririxPager<LanririxPicture> pager, String status);

	public LanririxPicture findPictureByChannelIdPrevNext(String status,
			String flag, Long channelId, Long contentId, Long websiteId,
			Integer mode, LanririxChannelService channelService);

	public List<LanririxPicture> findByIds(List<Long> ids);
}
