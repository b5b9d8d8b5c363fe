/*
 * Implements a FreeMarker directive that lists comments for one content item and renders each one
 * in turn. execute reads its parameters from the tag and fills defaults for any that are missing.
 * It then builds equality filters on target id and category code, plus ordering filters parsed
 * from orderBys, and queries the comment service. With a body, each comment is exposed under var
 * and its target under targetVar, and then the body is rendered. Without a body, a fixed default
 * comment template is included instead.
 */
package com.lanririx.ims.comment.web.directive;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.ims.base.LanririxAbstractImsDirective;
import com.lanririx.ims.comment.entity.LanririxComment;
import com.lanririx.ims.comment.service.LanririxCommentService;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评论model directive
 * 
 */
public class LanririxCommentListDirective extends LanririxAbstractImsDirective {

	private static final String PARAM_NAME_HR = "hr";
	private static final String PARAM_ORDER_BYS = "orderBys";
	private static final String PARAM_CATEGORY_CODE = "categoryCode";

	/**
	 * Holds the result of the latest query; it is reassigned on every execute call, so it is
	 * shared state for as long as this directive instance lives.
	 */
	private List<LanririxComment> comments = new ArrayList<LanririxComment>();
	/**
	 * The service is fetched by bean name from the Spring context when the directive is
	 * constructed, not injected.
	 */
	private LanririxCommentService commentService = (LanririxCommentService) LanririxSpringBean.getBean("lanririxCommentServiceImpl");

	@SuppressWarnings("rawtypes")
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
		String targetVar = LanririxTemplateDirectiveModelUtil.getString("targetVar", params);
		Long contentId = LanririxTemplateDirectiveModelUtil.getLong("contentId", params);
		LanririxTemplateDirectiveModelUtil.getString("contentType", params);
		// count and begin are inherited fields, so values set here stay on the directive instance.
		count = LanririxTemplateDirectiveModelUtil.getInteger("count", params);
		String orderBys = LanririxTemplateDirectiveModelUtil.getString(PARAM_ORDER_BYS, params);
		String categoryCode = LanririxTemplateDirectiveModelUtil.getString(PARAM_CATEGORY_CODE, params);
		// Defaults: var is "comment", targetVar is "target", begin is 0, count is 10, and the
		// order is newest publishTime first.
		if (var == null) {
			var = "comment";
		}
		if (targetVar == null) {
			targetVar = "target";
		}
		env.getOut();
		if (begin == null) {
			begin = 0;
		}
		if (count == null) {
			count = 10;
		}
		if (LanririxStringUtil.isEmpty(orderBys)) {
			orderBys = "publishTime_DESC";
		}

		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		propertyFilters.add(new LanririxPropertyFilter("targetId", contentId, "EQ"));
		// When categoryCode is absent, a null value is still handed to the filter; how that is
		// treated depends on the query layer.
		propertyFilters.add(new LanririxPropertyFilter("category.code", categoryCode, "EQ"));

		// Splits on runs of whitespace, '|', ',', ';' or '#', so "publishTime_DESC,id_ASC" yields
		// two tokens.
		String[] orders = orderBys.split("[\\s|,|;|\\#]+");
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
		for (String order : orders) {
			// Each token must have the form property_DIRECTION; a token without '_' makes
			// property[1] throw ArrayIndexOutOfBoundsException.
			String[] property = order.split("_");
			orderFilters.add(new LanririxOrderFilter(property[0], property[1]));
		}
		// The offset passed is begin - 1, and count is the page size.
		LanririxQueryer queryer = new LanririxQueryer(propertyFilters, orderFilters, begin - 1, count);
		comments = commentService.findByQueryer(queryer);
		int i = 0;
		if (body != null) {
			for (LanririxComment comment : comments) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(comment));
				// The index is zero-based and follows the iteration order of the query result.
				env.setVariable(var + "_index", BeansWrapper.BEANS_WRAPPER.wrap(i));
				// Builds a one-line template that calls a directive named from the comment's
				// category type. For example, type "article", targetId 5 and targetVar "target"
				// give <@lanririx_article id=5 var='target' />, which binds the target before the
				// body renders.
				Template tpl = new Template("name",
						new StringReader("<@lanririx_" + comment.getCategory().getType() + " id=" + comment.getTargetId() + " var='" + targetVar + "' />"),
						env.getConfiguration());
				env.include(tpl);
				body.render(env.getOut());
				i++;
			}
		} else {// 无自定义模板进入默认的评论对象
			// Used only when the tag has no body; the default template is parsed as UTF-8.
			env.include("/WEB-INF/lanririx/template/lanririx/admin/default/ims/comment/model.html", "utf-8", true);
		}
	}
}
