/*
 * Base class for FreeMarker template directives that fixes the parameter names templates pass,
 * such as var, begin, count, pageNo and orderBys. It also declares instance fields for size,
 * paging, auto and ordering values. These fields have no defaults and nothing here sets them. The
 * only work done here is fetching the context provider when a directive is constructed.
 */
package com.lanririx.framework.freemarker.directive;

import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.web.struts2.LanririxContextProvider;

import freemarker.template.TemplateDirectiveModel;

public abstract class LanririxAbstractBaseDirective implements TemplateDirectiveModel {

	protected static final String PARAM_VAR = "var";

	protected static final String PARAM_TARGET_VAR = "targetVar";

	protected static final String PARAM_TARGET_ID = "targetId";

	protected static final String PARAM_INDEX = "index";

	protected static final String PARAM_SIZE = "size";

	protected static final String PARAM_BEGIN = "begin";

	protected static final String PARAM_COUNT = "count";

	protected static final String PARAM_SITE_ID = "siteId";

	protected static final String PARAM_TYPE = "type";

	protected static final String PARAM_ITEM = "item";

	protected static final String PARAM_ORDER_BY = "orderBy";

	protected static final String PARAM_AUTO = "auto";

	protected static final String PARAM_PAGE_NO = "pageNo";

	protected static final String PARAM_PAGE_SIZE = "pageSize";

	protected static final String PARAM_PAGE_VAR = "pageVar";

	protected static final String PARAM_ORDER_BYS = "orderBys";

	protected LanririxContextProvider contextProvider;

	/* size */
	protected String size;

	/* begin */
	protected Integer begin;

	/* count */
	protected Integer count;

	/* pageNo */
	protected Integer pageNo;

	/* pageSize */
	protected Integer pageSize;

	/* auto */
	protected Boolean auto;

	/* orderBys */
	protected String orderBys;

	/**
	 * Constructor
	 */
	public LanririxAbstractBaseDirective() {
		// Looked up by the bean name contextProvider, so the Spring container must already be
		// available when any directive is instantiated. A bean of another type under that name
		// fails this cast with ClassCastException.
		this.contextProvider = (LanririxContextProvider) LanririxSpringBean.getBean("contextProvider");
	}

}
