/*
 * FreeMarker directive that looks up one model by its "code" parameter and, if one is found,
 * renders the body once with it bound as "model". It also accepts the parameters "contentId" (a
 * number, or a numeric string), "count" (a non-negative number) and "hr" (a boolean). Every other
 * parameter name throws. The type and sign checks on those three can fail rendering, but only the
 * code is passed to the lookup. The service is fetched from the Spring context by bean name when
 * the directive object is built.
 */
package com.lanririx.cms.model.web.directive;

import com.lanririx.cms.base.LanririxAbstractCmsDirective;
import com.lanririx.cms.model.entity.LanririxModel;
import com.lanririx.cms.model.service.LanririxModelService;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateBooleanModel;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateNumberModel;
import freemarker.template.TemplateScalarModel;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class LanririxModelDirective extends LanririxAbstractCmsDirective {	
	
	private static final String PARAM_CONTENT_ID = "contentId";
	
	private static final String PARAM_CODE = "code";
	
	private static final String PARAM_NAME_COUNT = "count";
	
	private static final String PARAM_NAME_HR = "hr";
	
	/**
	 * Fetched by bean name when this directive is constructed rather than injected, so the bean
	 * must already exist in the context at that point.
	 */
	private LanririxModelService modelService = (LanririxModelService) LanririxSpringBean.getBean("lanririxModelServiceImpl");

	
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body)
			throws TemplateException, IOException {
		
		Long contentId = null;
		
		String code = null;
		
		int countParam = 0;
		boolean countParamSet = false;
		
		boolean hrParam = false;		
		
		// The variable name is fixed here; unlike the list directive, no "var" parameter is
		// accepted.
		String var = "model";
		
		Iterator paramIter = params.entrySet().iterator();
		while (paramIter.hasNext()) {
			java.util.Map.Entry ent = (java.util.Map.Entry) paramIter.next();

			String paramName = (String) ent.getKey();
			TemplateModel paramValue = (TemplateModel) ent.getValue();

			if (paramName.equals(PARAM_CONTENT_ID)) {
				// A number is taken as a long; a string such as "12" becomes 12L. An empty string,
				// or one like "abc" that fails to parse, leaves contentId null, and any other
				// model type throws.
				if (paramValue instanceof TemplateNumberModel) {
					contentId = ((TemplateNumberModel) paramValue).getAsNumber().longValue();
					countParamSet = true;
				} else if (paramValue instanceof TemplateScalarModel) {
					String str = ((TemplateScalarModel) paramValue).getAsString();
					if (LanririxStringUtil.isNotEmpty(str)) {
						try {
						contentId = Long.parseLong(str);
						} catch (NumberFormatException e) {
							// a non-numeric value leaves contentId unset
						}
					}
				} else {
					throw new TemplateModelException("The \"" + PARAM_NAME_HR + "\" parameter must be a number.");
				}
				// This runs after either branch, so both -3 and "-3" are rejected.
				if (contentId != null && contentId < 0) {
					throw new TemplateModelException("The \"" + PARAM_NAME_HR + "\" parameter can't be negative.");
				}
			} else if (paramName.equals(PARAM_CODE)) {
				// Read through the helper from the whole params map rather than from paramValue;
				// if "code" is never passed, code stays null for the lookup.
				code = LanririxTemplateDirectiveModelUtil.getString(PARAM_CODE, params);
			} else if (paramName.equals(PARAM_NAME_COUNT)) {
				if (paramValue instanceof TemplateNumberModel) {
					countParam = ((TemplateNumberModel) paramValue).getAsNumber().intValue();
					countParamSet = true;
				} else {
					throw new TemplateModelException("The \"" + PARAM_NAME_HR + "\" parameter must be a number.");
				}				
				if (countParam < 0) {
					throw new TemplateModelException("The \"" + PARAM_NAME_HR + "\" parameter can't be negative.");
				}
			} else if (paramName.equals(PARAM_NAME_HR)) {
				if (paramValue instanceof TemplateBooleanModel) {
					hrParam = ((TemplateBooleanModel) paramValue).getAsBoolean();
				} else {
					throw new TemplateModelException("The \"" + PARAM_NAME_HR + "\" parameter must be a boolean.");
				}
			} else {
				// Unknown names are rejected, so a misspelled parameter fails rendering instead of
				// being ignored.
				throw new TemplateModelException("Unsupported parameter: " + paramName);
			}
		}
		// More than one loop variable is rejected; none are assigned.
		if (loopVars.length > 1) {
			throw new TemplateModelException(
					"At most one loop variable is allowed.");
		}

		env.getOut();
		
		// Without a body nothing is looked up. If no model matches the code, the body is skipped
		// and nothing is written.
		if (body != null) {
			LanririxModel model = modelService.findByCode(code);
			if (model != null) {
				// The variable is not cleared after rendering, so it stays visible to template
				// code that follows.
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(model));
				body.render(env.getOut());
			}
		}

	}

}
