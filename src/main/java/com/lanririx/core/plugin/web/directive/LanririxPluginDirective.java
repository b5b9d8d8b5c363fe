/*
 * FreeMarker directive that renders its body only when the plugin named by the code parameter is
 * installed; otherwise it writes the default parameter as plain text. execute first reads every
 * parameter and rejects unknown names and bad numbers with a TemplateModelException. It then
 * checks the loop variables, and only after that asks the plugin service. When the directive has
 * no body, nothing is written at all.
 */
package com.lanririx.core.plugin.web.directive;

import com.lanririx.core.plugin.service.LanririxPluginService;
import com.lanririx.framework.freemarker.directive.LanririxAbstractBaseDirective;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.date.LanririxDateTimeUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDateModel;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateNumberModel;
import freemarker.template.TemplateScalarModel;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * 功能说明：插件Freemarker标签类
 *
 */
public class LanririxPluginDirective extends LanririxAbstractBaseDirective {

	/** "contentId"参数名称 */
	private static final String PARAM_CONTENT_ID = "contentId";
	/** "code"参数名称 */
	private static final String PARAM_CODE = "code";
	/** "count"参数名称 */
	private static final String PARAM_NAME_COUNT = "count";
	
	/** "default"参数名称 */
	private static final String PARAM_DEFAULT = "default";
	
	/** "hr"参数名称 */
	private static final String PARAM_NAME_HR = "hr";
	
	/** 插件服务类 */
	private LanririxPluginService pluginService = (LanririxPluginService) LanririxSpringBean.getBean("lanririxPluginServiceImpl");


	/**
	 * <p>功能说明：插件已安装时渲染标签体，否则输出默认值</p>
	 */
	@SuppressWarnings({ "unchecked" })
	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		
		Long contentId = null;
		String code = null;
		int countParam = 0;
		boolean countParamSet = false;
		boolean hrParam = false;
		String var = "plugin";
		String defaultValue = null;
	
		Iterator paramIter = params.entrySet().iterator();	// 标签参数
		while (paramIter.hasNext()) {
			Map.Entry ent = (Map.Entry) paramIter.next();
			String paramName = (String) ent.getKey();
			TemplateModel paramValue = (TemplateModel) ent.getValue();
			// contentId accepts a number or a numeric string. A blank or non-numeric string is
			// ignored and leaves contentId null, while any other model type is rejected.
			if (paramName.equals(PARAM_CONTENT_ID)) {
				// 如果内容ID参数不是数字
				if (!(paramValue instanceof TemplateNumberModel)) {
					if (paramValue instanceof TemplateScalarModel) {
						String str = ((TemplateScalarModel) paramValue).getAsString();
						if (LanririxStringUtil.isNotEmpty(str)) {
							try {
								contentId = Long.parseLong(str);
							} catch (NumberFormatException e) {
							}
						}
					} else {
						throw new TemplateModelException("The \"hr\" parameter must be a number.");
					}
				} else {
					contentId = ((TemplateNumberModel) paramValue).getAsNumber().longValue();
					countParamSet = true;
				}
				// Negative ids are refused whichever form they arrive in; for example "-5" parses
				// to -5 and throws.
				if (contentId != null && contentId < 0) {
					throw new TemplateModelException("The \"hr\" parameter can't be negative.");
				}
			} else if (paramName.equals(PARAM_CODE)) {
				// code selects the plugin whose installation is checked below; if it is not given,
				// code stays null.
				code = LanririxTemplateDirectiveModelUtil.getString(PARAM_CODE, params);
			} else if (paramName.equals(PARAM_NAME_COUNT)) {
				// 如果影响数不是数字，抛出异常
				if (!(paramValue instanceof TemplateNumberModel)) {
					throw new TemplateModelException("The \"hr\" parameter must be a number.");
				} else {
					countParam = ((TemplateNumberModel) paramValue).getAsNumber().intValue();
					countParamSet = true;
				}
				// count must be a non-negative number model. A string such as "3" is rejected
				// here, unlike for contentId.
				if (countParam < 0) {
					throw new TemplateModelException("The \"hr\" parameter can't be negative.");
				}
			} else if (paramName.equals(PARAM_DEFAULT)) {
				// A date default is turned into a date-time string, so both branches leave
				// defaultValue as text.
				if (paramValue instanceof TemplateDateModel) {
					defaultValue = LanririxDateTimeUtil.toDateTimeString(LanririxTemplateDirectiveModelUtil.getDate(PARAM_DEFAULT, params));
				} else {
					defaultValue = LanririxTemplateDirectiveModelUtil.getString(PARAM_DEFAULT, params);
				}
			} else {
				// Any name not handled above fails the whole directive, so templates cannot pass
				// extra parameters.
				throw new TemplateModelException(new StringBuilder("Unsupported parameter: ").append(paramName).toString());
			}
			
		}

		if (loopVars.length > 1) {
			throw new TemplateModelException("At most one loop variable is allowed.");
		}
		
		Writer out = env.getOut();
		if (body != null) {
			if (pluginService.isPluginInstall(code)) {
				// The default text is exposed to the body as the template variable default, so the
				// body can print it.
				env.setVariable(PARAM_DEFAULT, BeansWrapper.BEANS_WRAPPER.wrap(defaultValue));
				body.render(env.getOut());
			} else {
				// Writer.append would print the word null for a null value, so a missing default
				// is written as nothing.
				if(LanririxStringUtil.isEmpty(defaultValue)) defaultValue = "";
				out.append(defaultValue);
			}
		}
		
	}

}
