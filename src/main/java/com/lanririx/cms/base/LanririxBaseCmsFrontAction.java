/*
 * Front-end action base for CMS pages on top of LanririxBaseCoreFrontAction. It carries the
 * channel service, the current channel, channelId and a channel list, plus a helper that turns a
 * content code and page type into a template path. Unlike the admin base, getChannels returns the
 * stored field without querying.
 */
package com.lanririx.cms.base;

import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.core.base.LanririxBaseCoreFrontAction;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/** *
 * 基准Cmsaction前台扩展类
 */
public class LanririxBaseCmsFrontAction<T, PK extends Serializable> extends LanririxBaseCoreFrontAction<T, PK> {

	private static final long serialVersionUID = 1L;

	@Autowired
	protected LanririxChannelService channelService;

	protected List<LanririxChannel> channels = new ArrayList<LanririxChannel>();

	public LanririxChannel getChannel() {
		return channel;
	}

	public void setChannel(LanririxChannel channel) {
		this.channel = channel;
	}

	protected LanririxChannel channel;

	protected Long channelId;

	public List<LanririxChannel> getChannels() {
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

	protected String lanririx(T content) {
		return "";
	}

	/**
	 * Builds a web path, then resolves it through LanririxTemplateAdapter; code "news" and type
	 * "list" give "/content/news/list.html" before resolution.
	 */
	public String getTemplatePath(String code, String type) {
		String webPath = "/content/" + code + "/" + type + ".html";
		return LanririxTemplateAdapter.getTemplatePath(webPath);
	}

}
