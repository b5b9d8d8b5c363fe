/*
 * Transactional channel service that delegates queries to LanririxChannelDao and keeps the Ehcache
 * "path" cache in step with channel writes. Each cached channel has two entries: "siteId-path"
 * maps to a LanririxPathCache, and "channel.<id>" maps back to that key, so removal can find the
 * forward entry without knowing the old path. save adds entries, updateDefault removes then
 * re-adds them, and deleteById removes them only after commit. It also collects leaf ids
 * depth-first and builds root-first breadcrumbs.
 */
package com.lanririx.cms.channel.service.impl;

import com.lanririx.cms.base.LanririxBaseCmsServiceImpl;
import com.lanririx.cms.channel.dao.LanririxChannelDao;
import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.core.common.page.LanririxLocation;
import com.lanririx.core.url.path.bean.LanririxPathCache;
import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
@Transactional
@LanririxCacheable
public class LanririxChannelServiceImpl extends LanririxBaseCmsServiceImpl<LanririxChannel, Long> implements LanririxChannelService {

	/**
	 * Injected by the "path" qualifier; savePathCache and setPathCache write it, and
	 * removePathCache is the only reader here.
	 */
	@Autowired
	@Qualifier("path")
	private Cache pathCache;

	@Autowired
	public void setChannelDao(LanririxChannelDao channelDao) {
		super.setBaseDao(channelDao);
	}

	public LanririxChannelDao getChannelDao() {
		return (LanririxChannelDao) super.getBaseDao();
	}

	public LanririxChannel save(LanririxChannel channel) {
		channel = super.save(channel);
		this.savePathCache(channel);
		return channel;
	}

	public LanririxChannel updateDefault(LanririxChannel channel) {
		channel = super.updateDefault(channel);
		// Removal looks up the "channel.<id>" entry, which still holds the old key, so a changed
		// path does not leave its old "siteId-path" entry behind.
		this.removePathCache(channel);
		this.savePathCache(channel);
		return channel;
	}

	public LanririxChannel deleteById(Long id) {
		final LanririxChannel channel = super.deleteById(id);
		// 删除提交成功后才去掉路径缓存(有子栏目时外键在提交时拒绝删除)
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			@Override
			public void afterCommit() {
				removePathCache(channel);
			}
		});
		return channel;
	}

	@Override
	public List<LanririxChannel> getChannelRoots() {
		return this.getChannelDao().getChannelRoots();
	}

	@Override
	public LanririxChannel getChannelByDomain(String domain) {
		return this.getChannelDao().getChannelByDomain(domain);
	}

	@Override
	public List<LanririxChannel> getChannels(Long id) {
		return this.getChannelDao().getChannels(id);
	}

	@Override
	public List<LanririxChannel> getChannels(Long id, Integer begin, Integer count) {
		return this.getChannelDao().getChannels(id, begin, count);
	}

	/**
	 * Depth-first walk that adds the id of each channel with no children. If A has children B
	 * (childless) and C, and C has child D, the result holds B and D; a channel with no children
	 * yields only its own id.
	 */
	private List<Long> getLeafIds(List<Long> channelIds, LanririxChannel channel) {
		if (channel.getChildren().size() == 0) {
			channelIds.add(channel.getId());
			return channelIds;
		} else {
			for (LanririxChannel singleChannel : channel.getChildren()) {
				getLeafIds(channelIds, singleChannel);
			}
			return channelIds;
		}
	}

	@Override
	public List<Long> getChannelLeafs(Long channelId) {
		LanririxChannel channel = this.findById(channelId);
		List<Long> channelIds = new ArrayList<Long>();
		return getLeafIds(channelIds, channel);

	}

	@Override
	public List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long websiteId) {
		return this.getChannelDao().getChannelsByChannelIdAndWebsiteId(channelId, websiteId);
	}

	public LanririxChannel findChannelByPath(Long siteId, String path) {
		return this.getChannelDao().findChannelByPath(siteId, path);
	}

	public LanririxChannel getChannelByPath(String path) {
		return this.getChannelDao().getChannelByPath(path);
	}

	@Override
	public List<LanririxChannel> getChannels(Long siteId, Long id, Integer begin, Integer count) {
		return this.getChannelDao().getChannels(siteId, id, begin, count);
	}

	// 加载所有栏目到缓存
	@Override
	@LanririxCacher
	public void loadAllChannelPathToCache() {
		List<LanririxChannel> channels = this.getChannelDao().findAll();
		for (LanririxChannel channel : channels) {
			savePathCache(channel);
		}
		setPathCache("news", "content");
		setPathCache("picture", "content");
		setPathCache("category", "bbs");
		setPathCache("forum", "bbs");
		setPathCache("topic", "bbs");
		LanririxSOP.debug("新闻缓存加载完毕！");
	}

	// 设置固定路径缓存
	private void setPathCache(String path, String type) {
		// Fixed entries use id 0 and site 0: path "news" gives key "0-news" and a reverse entry
		// "news.0". removePathCache never looks up that prefix.
		LanririxPathCache cache = new LanririxPathCache();
		Long id = 0L;
		cache.setId(id);
		cache.setSiteId(0L);
		cache.setCode(path);
		cache.setPath(path);
		cache.setType(type);
		cache.setLanririx("");
		String key = "" + 0 + "-" + path;
		pathCache.put(new Element(key, cache));
		// 按路径和id反查缓存键
		pathCache.put(new Element(path + "." + id, key));
	}

	// 保存路径缓存
	private void savePathCache(LanririxChannel channel) {
		// 过滤空路径
		String path = channel.getPath();
		// No entry is written when isNotEmpty rejects the path, or for a channel whose type equals
		// 2.
		if (!LanririxStringUtil.isNotEmpty(path) || Integer.valueOf(2).equals(channel.getType())) {
			return;
		}
		LanririxPathCache cache = new LanririxPathCache();
		cache.setId(channel.getId());
		cache.setSiteId(channel.getSiteId());
		cache.setCode(channel.getCode());
		cache.setPath(path);
		cache.setType("channel");
		cache.setLanririx("");
		// Site 3, path "about" and id 7 give "3-about" holding the LanririxPathCache, and
		// "channel.7" holding "3-about".
		String key = channel.getSiteId() + "-" + path;
		pathCache.put(new Element(key, cache));
		// 按栏目id反查缓存键
		pathCache.put(new Element("channel." + channel.getId(), key));
		LanririxSOP.debug("路径缓存：" + key);
	}

	// 移除栏目的路径缓存
	private void removePathCache(LanririxChannel channel) {
		Element key = pathCache.get("channel." + channel.getId());
		if (key != null) {
			// The forward entry is removed by its stored key, then the reverse entry. Without a
			// reverse entry nothing is removed.
			pathCache.remove(key.getObjectValue());
			pathCache.remove("channel." + channel.getId());
		}
	}

	public Long findChannelIdByPath(Long siteId, String path) {
		return null;
	}

	/**
	 * Recurses to the root before adding, so locations fill root first. Results go into the passed
	 * list; getLocations ignores the return value.
	 */
	public List<LanririxLocation> getParentLocations(List<LanririxLocation> locations, LanririxChannel channel) {
		LanririxLocation location = new LanririxLocation();
		location.setName(channel.getName());
		location.setUrl(channel.getUrl());

		if (channel.getParent() != null) {
			getParentLocations(locations, channel.getParent());
		}
		locations.add(location);

		return null;
	}

	@Override
	public List<LanririxLocation> getLocations(LanririxChannel channel) {
		// For channel C under B under A, the list becomes A, B, C, ending with the channel itself;
		// a channel with no parent gives a one-item list.
		List<LanririxLocation> locations = new ArrayList<LanririxLocation>();
		LanririxLocation location = new LanririxLocation();
		location.setName(channel.getName());
		location.setUrl(channel.getUrl());
		if (channel.getParent() != null) {
			getParentLocations(locations, channel.getParent());
		}
		locations.add(location);
		return locations;
	}

	@Override
	public LanririxChannel getChannelByCode(String code, Long siteId) {
		return this.getChannelDao().getChannelByCode(code, siteId);
	}

	@Override
	public List<LanririxChannel> getChannelsByChannelIdAndWebsiteId(Long channelId, Long websiteId, Integer type) {
		return this.getChannelDao().getChannelsByChannelIdAndWebsiteId(channelId, websiteId, type);
	}

}
