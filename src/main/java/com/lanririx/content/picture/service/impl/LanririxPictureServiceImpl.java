/*
 * Transactional Spring service that passes every picture query on to the picture DAO. The DAO is
 * injected once through setPictureDao and held in the inherited base DAO slot. Each query method
 * reads it back through getPictureDao, so the queries run inside the class-level transaction while
 * all query logic stays in the DAO.
 */
package com.lanririx.content.picture.service.impl;

import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.service.impl.LanririxContentServiceImpl;
import com.lanririx.content.picture.dao.LanririxPictureDao;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.content.picture.service.LanririxPictureService;
import com.lanririx.framework.web.page.LanririxPager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxPictureServiceImpl extends LanririxContentServiceImpl<LanririxPicture, Long> implements LanririxPictureService {

	@Autowired
	public void setPictureDao(LanririxPictureDao pictureDao) {
		super.setBaseDao(pictureDao);
	}
	
	/**
	 * The cast holds as long as the base DAO was set through setPictureDao.
	 */
	public LanririxPictureDao getPictureDao() {
		return (LanririxPictureDao) super.getBaseDao();
	}

	/**
	 * pageNo is 1-based; the DAO turns it into a row offset of (pageNo - 1) * pageSize.
	 */
	public List<LanririxPicture> findPicturesByChannelId(Long channelId, int pageNo, int pageSize) {
		return getPictureDao().findPicturesByChannelId(channelId, pageNo, pageSize);
	}

	public List<LanririxPicture> findPicturesByChannelIds(List<Long> channelIds, int pageNo, int pageSize) {
		return getPictureDao().findPicturesByChannelIds(channelIds, pageNo, pageSize);
	}

	public LanririxPager<LanririxPicture> findPictureByUsername(String username,
			Long website, LanririxPager<LanririxPicture> pager, String status) {
		return getPictureDao().findPictureByUsername(username, website, pager, status);
	}

	/**
	 * All seven arguments are forwarded unchanged, including the flag that picks the next or the
	 * previous neighbour.
	 */
	public LanririxPicture findPictureByChannelIdPrevNext(String status,
			String flag, Long channelId, Long contentId, Long websiteId,
			Integer mode, LanririxChannelService channelService) {
		return getPictureDao().findPictureByChannelIdPrevNext(status, flag, channelId, contentId, websiteId, mode, channelService);
	}

	public List<LanririxPicture> findByIds(List<Long> ids) {
		return getPictureDao().findByIds(ids);
	}

}
