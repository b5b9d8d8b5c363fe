/*
 * Base class for the content directives: it holds shared template parameter names, the id and
 * channel fields filled from tag parameters, and a helper that writes a "pager" session value.
 */
package com.lanririx.cms.content.web.directive;

import com.lanririx.core.base.LanririxAbstractCoreDirective;

public abstract class LanririxAbstractContentDirective extends LanririxAbstractCoreDirective{
	protected static final String PARAM_ID="id";
	protected static final String PARAM_CHANNEL_ID="channelId";
	protected static final String PARAM_CHANNEL_IDS="channelIds";
	protected static final String PARAM_ITEM="item";
	protected static final String PARAM_NAME_COUNT="count";
	protected static final String PARAM_NAME_TYPE="type";
	protected static final String PARAM_MODEL="model";
	protected static final String PARAM_CONTENT_ID="contentId";
	protected static final String PARAM_RELATED="related";
	protected static final String PARAM_LEVEL="level";
	
	protected Long id;
	protected Long channelId;
	protected String channelIds;
	
	
	/**
	 * Reads the "static" session flag, treating a missing value as false; when static is true,
	 * "pager" becomes totalPage (e.g. 5), otherwise it is fixed at 1.
	 */
	protected void setSessionAttribute(Integer totalPage) {
		Boolean isStatic=(Boolean) contextProvider.getSessionAttribute("static");
		if(isStatic==null){
			isStatic=false;
		}
		if(isStatic){
			contextProvider.setSessionAttribute("pager", totalPage);
		}else{
			contextProvider.setSessionAttribute("pager",1);
		}
		
	}

	
	

}
