/*
 * Shared helpers for channel template directives: reading the optional hasContent parameter and
 * looking up the current site id.
 */
package com.lanririx.cms.channel.web.directive;

import com.lanririx.cms.base.LanririxAbstractCmsDirective;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;

import freemarker.template.TemplateModelException;

import java.util.Map;

/**
 * 栏目标签基类
 */
public abstract class LanririxAbstractChannelDirective extends LanririxAbstractCmsDirective {

	/**
	 * 是否只要有内容的栏目
	 */
	@SuppressWarnings("rawtypes")
	protected Boolean getHasContentOnly(Map params) throws TemplateModelException {
		Boolean hasContent = LanririxTemplateDirectiveModelUtil.getBoolean("hasContent", params);
		// The utility returns null when the parameter is absent, so a missing hasContent counts as
		// false; only an explicit true returns true.
		return hasContent != null && hasContent;
	}

	/**
	 * 当前站点ID
	 */
	public Long getSiteId() {
		return LanririxWebsiteAdapter.getSiteId();
	}
}
