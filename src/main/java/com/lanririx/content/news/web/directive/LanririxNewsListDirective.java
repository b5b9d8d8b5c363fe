/*
 * Builds a filtered, sorted query for published news of the current site, runs it through the news
 * service with the page size taken from count, and hands the result to the template. Parameters
 * are copied into inherited fields and turned into property and order filters on a pager, and the
 * pager returned by the service supplies the list. With a nested body each item is rendered in
 * turn; without one, the list and the pager are bound under fixed names.
 */
package com.lanririx.content.news.web.directive;

import com.lanririx.cms.channel.service.LanririxChannelService;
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
import freemarker.template.TemplateScalarModel;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LanririxNewsListDirective extends LanririxAbstractContentDirective {
	private LanririxNewsService newsService = (LanririxNewsService) LanririxSpringBean.getBean("lanririxNewsServiceImpl");
	private LanririxChannelService channelService = (LanririxChannelService) LanririxSpringBean.getBean("lanririxChannelServiceImpl");

	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		Iterator paramIter = params.entrySet().iterator();
		String var = null;

		// Only channelIds and var are taken from the raw models here; channelId, count and
		// orderBys are read through the utility after the loop.
		while (paramIter.hasNext()) {
			Map.Entry ent = (Map.Entry) paramIter.next();

			String paramName = (String) ent.getKey();
			TemplateModel paramValue = (TemplateModel) ent.getValue();
			if (paramName.equals("id")) {
				// id is not used by the list
			} else if (paramName.equals("channelId")) {
				// channelId is read after the loop
			} else if (paramName.equals("channelIds")) {
				channelIds = ((TemplateScalarModel) paramValue).getAsString();
			} else if (paramName.equals("var")) {
				var = ((TemplateScalarModel) paramValue).getAsString();
			}

		}

		if (var == null) {
			var = "news";
		}

		channelId = LanririxTemplateDirectiveModelUtil.getLong("channelId", params);
		count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);
		orderBys = LanririxTemplateDirectiveModelUtil.getString("orderBys", params);

		String level = LanririxTemplateDirectiveModelUtil.getString("level", params);
		String hasAttribute = LanririxTemplateDirectiveModelUtil.getString("hasAttribute", params);

		// The literal text null counts as absent, so both cases sort by newest publishTime first.
		if (LanririxStringUtil.isEmpty(orderBys) || orderBys.equals("null")) {
			orderBys = "publishTime_DESC";
		}

		LanririxPager<LanririxNews> pager = new LanririxPager<LanririxNews>();
		pager.setPageSize(count);

		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();

		LanririxSOP.debug(getSiteId());

		// Every query is limited to this site, rows not marked deleted, and status passed.
		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));
		propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));
		propertyFilters.add(new LanririxPropertyFilter("status", "passed", "EQ"));
		if (channelId != null) {
			// Any non-empty level widens the match to the leaf channels returned for channelId,
			// using IN instead of EQ.
			if (LanririxStringUtil.isNotEmpty(level)) {
				propertyFilters.add(new LanririxPropertyFilter("channel.id", channelService.getChannelLeafs(channelId), "IN"));
			} else {
				propertyFilters.add(new LanririxPropertyFilter("channel.id", channelId, "EQ"));
			}
		}
		if (LanririxStringUtil.isNotEmpty(hasAttribute)) {
			// Only the value picture has an effect, requiring a thumbnail; other values add no
			// filter.
			if (hasAttribute.equals("picture")) {
				propertyFilters.add(new LanririxPropertyFilter("thumbnail", null, "NOT_NULL"));
			}
		}
		LanririxSOP.debug(orderBys);
		// The character class splits on runs of whitespace, '|', ',', ';' and '#', so
		// "publishTime_DESC, id_ASC" gives two entries.
		String[] orders = orderBys.split("[\\s|,|;|\\#]+");
		for (String order : orders) {
			// Each entry must contain an underscore or property[1] throws; only the first two
			// parts are used, so "publishTime_DESC" becomes property publishTime with direction
			// DESC.
			String[] property = order.split("_");
			orderFilters.add(new LanririxOrderFilter(property[0], property[1]));
		}

		pager.setPropertyFilters(propertyFilters);
		pager.setOrderFilters(orderFilters);

		pager = newsService.findByPager(pager);
		List<LanririxNews> list = pager.getList();

		Writer out = env.getOut();
		if (body != null) {
			int i = 0;
			for (LanririxNews news : list) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(news));
				// The index is zero-based and named after var, for example news_index.
				env.setVariable(var + "_index", BeansWrapper.BEANS_WRAPPER.wrap(i));
				body.render(out);
				i++;
			}
		} else {
			// These names ignore var, so they replace any template variables already named list or
			// page.
			env.setVariable("list", BeansWrapper.BEANS_WRAPPER.wrap(list));
			env.setVariable("page", BeansWrapper.BEANS_WRAPPER.wrap(pager));
		}
	}
}
