/*
 * Template directive that queries non-deleted albums of the current site with one status and
 * renders its body once for each album. Missing parameters default to begin 1, count 10, var
 * "picture", orderBys "publishTime_DESC" and status "passed". The query runs only when the
 * directive has a body.
 */
package com.lanririx.content.picture.web.directive;

import com.lanririx.cms.content.web.directive.LanririxAbstractContentDirective;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.content.picture.service.LanririxPictureService;
import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <b>功能：</b>图集列表<br>
 */
public class LanririxPictureListDirective extends LanririxAbstractContentDirective {
	private LanririxPictureService pictureService = (LanririxPictureService) LanririxSpringBean.getBean("lanririxPictureServiceImpl");
	private static final String PARAM_STATUS = "status";// 状态
	private static final String PARAM_MODE = "mode";// 模式
	private static final String PARAM_ORDER_BYS = "orderBys";// 排序

	/**
	 * 
	 * <b>功能：</b>具体业务<br>
	 * 
	 * @param env
	 * @param params
	 * @param loopVars
	 * @param body
	 */
	@SuppressWarnings("rawtypes")
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		String status = LanririxTemplateDirectiveModelUtil.getString(PARAM_STATUS, params);
		String orderBys = LanririxTemplateDirectiveModelUtil.getString(PARAM_ORDER_BYS, params);
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);// 临时变量
		Long channelId = LanririxTemplateDirectiveModelUtil.getLong("channelId", params);// 栏目
		Integer count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);// 总个数
		Integer begin = LanririxTemplateDirectiveModelUtil.getInteger("begin", params);// 起始位置
		Integer mode = LanririxTemplateDirectiveModelUtil.getInteger(PARAM_MODE, params);// 模式
		if (begin == null) {
			begin = 1;
		}
		if (count == null) {
			count = 10;
		}
		if (LanririxStringUtil.isEmpty(var)) {
			var = "picture";
		}
		if (LanririxStringUtil.isEmpty(orderBys)) {
			orderBys = "publishTime_DESC";
		}
		if (LanririxStringUtil.isEmpty(status)) {
			status = "passed";
		}
		// The loop index is exposed as var plus "_index", for example picture_index, and counts
		// from 0.
		String index = var+"_index";
		Writer out = env.getOut();
		List<LanririxPicture> list = null;
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));// 站点为当前站点
		// With a channelId the list is limited to that channel; without one it covers every
		// channel whose model code is "picture".
		if (channelId != null) {
			propertyFilters.add(new LanririxPropertyFilter("channel.id", channelId, "EQ"));// 栏目编号为对应栏目
		} else {
			propertyFilters.add(new LanririxPropertyFilter("channel.model.code", "picture", "EQ"));// 图集栏目
		}
		propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));// 不是已删除的数据
		propertyFilters.add(new LanririxPropertyFilter("status", status, "EQ"));// 状态
		// mode adds an equality filter only when it is given; unlike the single-album directive it
		// has no default.
		if (mode != null) {
			propertyFilters.add(new LanririxPropertyFilter("mode", mode, "EQ"));
		}
		// The brackets form a character class, so orderBys is split on whitespace, commas,
		// semicolons, '#' and '|'. Each token is then split on '_', so
		// "publishTime_DESC,views_ASC" gives two filters. A token without '_' makes property[1]
		// throw ArrayIndexOutOfBoundsException.
		String[] orders = orderBys.split("[\\s|,|;|\\#]+");
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
		for (String order : orders) {
			String[] property = order.split("_");
			orderFilters.add(new LanririxOrderFilter(property[0], property[1]));// 排序
		}
		if (body != null) {
			// begin counts from 1, so begin 1 becomes offset 0, and count is the most rows
			// returned.
			LanririxQueryer queryer = new LanririxQueryer(propertyFilters, orderFilters, begin - 1, count);
			list = pictureService.findByQueryer(queryer);
			int i = 0;
			for (LanririxPicture object : list) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(object));
				env.setVariable(index, BeansWrapper.BEANS_WRAPPER.wrap(i));
				body.render(out);
				i++;
			}
			var = null;
			index = null;
			begin = null;
			count = null;
			status = null;
		}
	}
}
