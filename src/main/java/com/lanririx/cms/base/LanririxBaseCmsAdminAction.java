/*
 * Struts2 admin action base for CMS screens, extending LanririxBaseCoreAdminAction. It carries the
 * channel service, the current channel and channelId properties, and a channel list read from that
 * service. The list getter queries on every call and is kept out of JSON output.
 */
package com.lanririx.cms.base;

import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;

/** *
 * 后台cms action
 */
public class LanririxBaseCmsAdminAction<T, PK extends Serializable> extends LanririxBaseCoreAdminAction<T, PK> {

	private static final long serialVersionUID = 1L;

	@Autowired
	protected LanririxChannelService channelService;

	protected LanririxChannel channel;

	protected Long channelId;

	public LanririxChannel getChannel() {
		return channel;
	}

	public void setChannel(LanririxChannel channel) {
		this.channel = channel;
	}

	protected List<LanririxChannel> channels = new ArrayList<LanririxChannel>();

	/**
	 * The Struts2 JSON plugin skips this getter, so a JSON result neither serializes the list nor
	 * runs the query.
	 */
	@JSON(serialize = false)
	public List<LanririxChannel> getChannels() {
		// Replaces whatever the field held with a fresh result each time.
		channels = channelService.getChannels(null);
		return channels;
	}

	public void setChannels(List<LanririxChannel> channels) {
		this.channels = channelService.getChannels(null);
	}

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

}
