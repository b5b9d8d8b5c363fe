/*
 * Runs a paged query for published news of the current site, optionally limited to one channel,
 * and exposes the pager and the items of the current page to the template. Missing arguments fall
 * back to defaults, filters and sort orders are placed on a pager, and the pager returned by the
 * service replaces the one built here. The pager is bound on every call and its total page count
 * passed to setSessionAttribute; the body is rendered once per item only when auto is on.
 */
package com.lanririx.content.news.web.directive;

import com.lanririx.cms.content.web.directive.LanririxAbstractContentDirective;
import com.lanririx.content.news.entity.LanririxNews;
import com.lanririx.content.news.service.LanririxNewsService;
import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxPager;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LanririxNewsPageDirective extends LanririxAbstractContentDirective {
	/**
	 * Reassigned to the page's items on every call, so as instance state it keeps the latest
	 * call's list until the next one.
	 */
	private List<LanririxNews> list = new ArrayList<LanririxNews>();
	private LanririxNewsService newsService = (LanririxNewsService) LanririxSpringBean.getBean("lanririxNewsServiceImpl");

	public static final String PARAM_CATEGORY_ID = "categoryId";

	@Override
	public void execute(Environment env, @SuppressWarnings("rawtypes") Map params, TemplateModel[] loopVars, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
		String pageVar = LanririxTemplateDirectiveModelUtil.getString("pageVar", params);

		Long channelId = LanririxTemplateDirectiveModelUtil.getLong("channelId", params);
		pageNo = LanririxTemplateDirectiveModelUtil.getInteger("pageNo", params);
		pageSize = LanririxTemplateDirectiveModelUtil.getInteger("pageSize", params);
		auto = LanririxTemplateDirectiveModelUtil.getBoolean("auto", params);

		orderBys = LanririxTemplateDirectiveModelUtil.getString("orderBys", params);

		if (LanririxStringUtil.isEmpty(var)) {
			var = "news";
		}
		if (LanririxStringUtil.isEmpty(pageVar)) {
			pageVar = "pager";
		}
		// Null results fall back to page 1, ten items per page, and auto true.
		if (pageNo == null) {
			pageNo = 1;
		}
		if (pageSize == null) {
			pageSize = 10;
		}
		if (auto == null) {
			auto = true;
		}
		// As in the list directive, an empty value or the text null sorts by newest publishTime
		// first.
		if (LanririxStringUtil.isEmpty(orderBys) || orderBys.equals("null")) {
			orderBys = "publishTime_DESC";
		}

		LanririxPager<LanririxNews> pager = new LanririxPager<LanririxNews>();
		pager.setPageNo(pageNo);
		pager.setPageSize(pageSize);

		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();

		LanririxSOP.debug(getSiteId());

		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));
		propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));
		propertyFilters.add(new LanririxPropertyFilter("status", "passed", "EQ"));
		if (channelId != null) {
			propertyFilters.add(new LanririxPropertyFilter("channel.id", channelId, "EQ"));
		}
		// Parsed as in the list directive: every separated entry must have the form
		// property_DIRECTION, such as id_ASC.
		String[] orders = orderBys.split("[\\s|,|;|\\#]+");
		for (String order : orders) {
			String[] property = order.split("_");
			orderFilters.add(new LanririxOrderFilter(property[0], property[1]));
		}

		pager.setPropertyFilters(propertyFilters);
		pager.setOrderFilters(orderFilters);

		pager = newsService.findByPager(pager);
		list = pager.getList();

		// Bound before the body runs and whatever auto is, so a template can still draw paging
		// links when auto is false.
		env.setVariable(pageVar, BeansWrapper.BEANS_WRAPPER.wrap(pager));

		setSessionAttribute(pager.getTotalPage());

		if (body != null && auto) {
			int i = 0;
			// For var news this gives news_index, a zero-based position within the current page.
			String index = (new StringBuilder(String.valueOf(var))).append("_index").toString();
			for (LanririxNews news : list) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(news));
				env.setVariable(index, BeansWrapper.BEANS_WRAPPER.wrap(Integer.valueOf(i)));
				body.render(env.getOut());
				i++;
			}

		}
	}
}
