/*
 * Base class for content page directives, built on the framework's base directive instead of the
 * core one; it repeats the content parameter-name constants and the id and channel fields but
 * holds no logic.
 */
package com.lanririx.cms.content.web.directive;

import com.lanririx.framework.freemarker.directive.LanririxAbstractBaseDirective;

@SuppressWarnings("rawtypes")
public abstract class LanririxAbstractContentPageDirective extends LanririxAbstractBaseDirective {


	protected static final String PARAM_ID = "id";
	protected static final String PARAM_CHANNEL_ID = "channelId";
	protected static final String PARAM_CHANNEL_IDS="channelIds";
	protected static final String PARAM_ITEM = "item";
	protected static final String PARAM_NAME_COUNT = "count";
	protected static final String PARAM_NAME_TYPE = "type";
	protected static final String PARAM_MODEL = "model";
	protected static final String PARAM_CONTENT_ID = "contentId";
	protected static final String PARAM_RELATED = "related";
	/**
	 * Fields for subclasses to fill from tag parameters; nothing in this class sets them.
	 */
	protected Long id;
	protected Long channelId;
	protected String channelIds;

}
