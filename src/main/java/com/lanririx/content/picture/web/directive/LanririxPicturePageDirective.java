/*
 * Template directive that loads one page of passed, non-deleted albums of the current site,
 * optionally limited to a channel and to a title keyword. It publishes the pager under pageVar,
 * which defaults to "pager". pageNo, pageSize, auto and orderBys are inherited fields overwritten
 * on each call, with defaults 1, 10, true and "publishTime_DESC". When there is a body and auto is
 * true, the body is rendered once per album on the page; otherwise only the pager variable and the
 * session value are set.
 */
package com.lanririx.content.picture.web.directive;

import com.lanririx.cms.content.web.directive.LanririxAbstractContentDirective;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.content.picture.service.LanririxPictureService;
import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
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

/**
 * 
 * <b>功能：</b>图集分页<br>
 */
public class LanririxPicturePageDirective extends LanririxAbstractContentDirective {
	// 标签参数
	private List<LanririxPicture> list = new ArrayList<LanririxPicture>();// 图集列表
	/**
	 * The service is looked up by bean name when the directive is created.
	 */
	private LanririxPictureService pictureService = (LanririxPictureService) LanririxSpringBean.getBean("lanririxPictureServiceImpl");// 图集分页Service
	public static final String PARAM_CATEGORY_ID = "categoryId";// 分类标识
	public static final String PARAM_KEYWORD = "keyword";// 查询关键词

	/**
	 * 
	 * <b>功能：</b>具体业务<br>
	 * 
	 * @param env
	 *            环境处理
	 * @param params
	 *            参数
	 * @param loopVars
	 * @param body
	 *            标签主体
	 */
	@SuppressWarnings({ "rawtypes" })
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		// 定义参数
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);// 临时标签
		String keyword = LanririxTemplateDirectiveModelUtil.getString(PARAM_KEYWORD, params);// 查询的关键词
		String pageVar = LanririxTemplateDirectiveModelUtil.getString("pageVar", params);// 分页ID
		Long channelId = LanririxTemplateDirectiveModelUtil.getLong("channelId", params);// 栏目标识
		pageNo = LanririxTemplateDirectiveModelUtil.getInteger("pageNo", params);// 第几页
		pageSize = LanririxTemplateDirectiveModelUtil.getInteger("pageSize", params);// 每页显示多少条
		auto = LanririxTemplateDirectiveModelUtil.getBoolean("auto", params);// 是否自填充
		orderBys = LanririxTemplateDirectiveModelUtil.getString("orderBys", params);// 排序

		// 定义参数初始值
		if (LanririxStringUtil.isEmpty(var)) {
			var = "picture";
		}
		if (LanririxStringUtil.isEmpty(pageVar)) {
			pageVar = "pager";
		}
		if (pageNo == null) {
			pageNo = 1;
		}
		if (pageSize == null) {
			pageSize = 10;
		}
		if (auto == null) {
			auto = true;
		}
		// The literal string "null" is treated like an empty value and replaced by the default
		// order.
		if (LanririxStringUtil.isEmpty(orderBys)||orderBys.equals("null")) {
			orderBys = "publishTime_DESC";
		}
		LanririxPager<LanririxPicture> pager = new LanririxPager<LanririxPicture>();// 分页
		pager.setPageNo(pageNo);// 第几页
		pager.setPageSize(pageSize);// 每页显示多少条
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();// 属性过滤器
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();// 排序过滤器
		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));// 站点为当前站点
		propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));// 不是已删除的数据
		// Status is fixed to "passed" here and is not read from the parameters.
		propertyFilters.add(new LanririxPropertyFilter("status", "passed", "EQ"));// 审核通过的状态
		if (channelId != null) {
			propertyFilters.add(new LanririxPropertyFilter("channel.id", channelId, "EQ"));
		}
		if (LanririxStringUtil.isNotEmpty(keyword)) {
			// The keyword is matched against the title with the LIKEOR operator.
			propertyFilters.add(new LanririxPropertyFilter("title", keyword, "LIKEOR"));// 标题
		}
		// Order parsing matches the list directive: tokens are split on whitespace, commas,
		// semicolons, '#' or '|', and each token is split on '_' into property and direction, so
		// "views_DESC" sorts by views descending; a token without '_' throws.
		String[] orders = orderBys.split("[\\s|,|;|\\#]+");
		for (String order : orders) {
			String[] property = order.split("_");
			orderFilters.add(new LanririxOrderFilter(property[0], property[1]));// 排序
		}
		pager.setPropertyFilters(propertyFilters);// 属性过滤器
		pager.setOrderFilters(orderFilters);// 排序过滤器
		// The service returns the filled pager, and its rows are stored in the instance field list
		// that the loop reads.
		pager = pictureService.findByPager(pager);
		list = pager.getList();
		env.setVariable(pageVar, BeansWrapper.BEANS_WRAPPER.wrap(pager));// 定义为全局变量
		// The total page count goes to the parent's setSessionAttribute on every call, before any
		// rendering and whether or not there is a body.
		super.setSessionAttribute(pager.getTotalPage());
		// 有标签主体且自动填充时输出列表
		if (body != null && auto) {
			// With no body or with auto false, nothing is rendered, and the template has only the
			// pager variable to work with.
			int i = 0;
			String index = var + "_index";
			for (LanririxPicture object : list) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(object));
				// The index counts from 0 within this page, not across pages.
				env.setVariable(index, BeansWrapper.BEANS_WRAPPER.wrap(i));
				body.render(env.getOut());
				i++;
			}
		} else {
			return;
		}
	}
}
