/*
 * Base for the CMS FreeMarker directives, built on LanririxAbstractBaseDirective. It fixes the
 * parameter names a template may pass, and keeps fields for the id, channel id and channel id list
 * values.
 */
package com.lanririx.cms.base;

import com.lanririx.framework.freemarker.directive.LanririxAbstractBaseDirective;

/*
 * 抽象cms指令。
 */
public abstract class LanririxAbstractCmsDirective extends LanririxAbstractBaseDirective {

	// 抽象指令参数名。
	protected static final String PARAM_ID = "id";
	protected static final String PARAM_CHANNEL_ID = "channelId";
	protected static final String PARAM_CHANNEL_IDS = "channelIds";
	protected static final String PARAM_ITEM = "item";
	protected static final String PARAM_NAME_COUNT = "count";
	protected static final String PARAM_NAME_TYPE = "type";
	protected static final String PARAM_MODEL = "model";
	protected static final String PARAM_CONTENT_ID = "contentId";

	// 模板中指定参数
	protected Long id;
	protected Long channelId;
	/**
	 * Kept as one String; nothing here splits it into separate ids.
	 */
	protected String channelIds;

}
