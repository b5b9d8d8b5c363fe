/*
 * FreeMarker directive that looks up a module by its code. When a module is found and the tag has
 * a body, it exposes the module to the body as the variable module and renders the body once.
 * Parameters are read in one pass over the map. contentId, count and hr are type-checked,
 * contentId and count may not be negative, and any other parameter name raises an error. The
 * module service is fetched from the Spring context by bean name when the directive object is
 * created.
 */
package com.lanririx.core.module.web.directive;

import com.lanririx.core.module.entity.LanririxModule;
import com.lanririx.core.module.service.LanririxModuleService;
import com.lanririx.framework.freemarker.directive.LanririxAbstractBaseDirective;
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

/**
 * <b>function:</b> * 模块指令类
 */
public class LanririxModuleDirective extends LanririxAbstractBaseDirective {
    /**
     * These are the only parameter names accepted by the tag; any other name fails at the final
     * else branch of the loop.
     */
    private static final String PARAM_CONTENT_ID = "contentId";
    private static final String PARAM_CODE = "code";
    private static final String PARAM_NAME_COUNT = "count";
    private static final String PARAM_NAME_HR = "hr";
    
    /**
     * Resolved through the static Spring bean lookup at construction time, so the Spring context
     * must already be available when the directive is instantiated.
     */
    private LanririxModuleService moduleService = (LanririxModuleService) LanririxSpringBean.getBean("lanririxModuleServiceImpl");
    
    @SuppressWarnings("rawtypes")
	@Override
    public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
        @SuppressWarnings("unused")
		Long contentId = null;
    	String code = null;
        int count = 0;
        boolean update = false;
        boolean hr = false;
        // Fixed name under which the body sees the found module.
        String var = "module";

        for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
            Map.Entry ent = (Map.Entry) iter.next();
            String paramName = (String) ent.getKey();
            TemplateModel paramValue = (TemplateModel) ent.getValue();
            if (paramName.equals(PARAM_CONTENT_ID)) {
                // A number is truncated by longValue, so 12.9 becomes 12. A string is parsed
                // instead, and a blank or non-numeric string leaves contentId null.
                if (paramValue instanceof TemplateNumberModel) {
                	contentId = ((TemplateNumberModel) paramValue).getAsNumber().longValue();
                    update = true;
                } else if (paramValue instanceof TemplateScalarModel) {
                    String str = ((TemplateScalarModel) paramValue).getAsString();
                    if (LanririxStringUtil.isNotEmpty(str)) {
                        try {
                        	contentId = Long.parseLong(str);
                        } catch (NumberFormatException e) {
                            // a non-numeric contentId is ignored
                        }
                    }
                } else {
                    throw new TemplateModelException("The \"hr\" parameter must be a number.");
                }
                // This check applies whichever branch set contentId, so both -3 and "-3" are
                // rejected, while null passes.
                if (contentId != null && contentId < 0) {
                    throw new TemplateModelException("The \"hr\" parameter can't be negative.");
                }
            } else if(paramName.equals(PARAM_CODE)){
            	// The value is read again from the whole params map through the utility rather
            	// than from paramValue.
            	code = LanririxTemplateDirectiveModelUtil.getString(PARAM_CODE, params);
            } else if (paramName.equals(PARAM_NAME_COUNT)) {
                if (paramValue instanceof TemplateNumberModel) {
                	// intValue truncates a fractional count, so 2.7 gives 2.
                	count = ((TemplateNumberModel) paramValue).getAsNumber().intValue();
                    update = true;
                } else {
                    throw new TemplateModelException("The \"hr\" parameter must be a number.");
                }
                if (count < 0) {
                    throw new TemplateModelException("The \"hr\" parameter can't be negative.");
                }
            } else if (paramName.equals(PARAM_NAME_HR)) {
                if (paramValue instanceof TemplateBooleanModel) {
                	hr = ((TemplateBooleanModel) paramValue).getAsBoolean();
                } else {
                    throw new TemplateModelException("The \"hr\" parameter must be a boolean.");
                }
            } else {
                throw new TemplateModelException("Unsupported parameter: " + paramName);
            }
        }

        // Only the length of loopVars is checked; no loop variable is ever assigned.
        if (loopVars.length > 1) {
            throw new TemplateModelException("At most one loop variable is allowed.");
        }

        env.getOut();
        // Without a body nothing is looked up or written. With a body but no code parameter, the
        // lookup is still made with a null code.
        if (body != null) {
        	LanririxModule module = moduleService.findByCode(code);
        	if(module != null){
	        	// Wrapped with the default BeansWrapper so the template can read the module's
	        	// properties. The body renders once, and not at all when the lookup returns null.
	        	env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(module));
	        	body.render(env.getOut());
        	}
        }
    }
}
