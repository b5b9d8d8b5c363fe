/*
 * FreeMarker directive that renders its body once for each model returned by findAll. Each pass
 * binds the model to a variable and its zero-based position to an index variable. After the loop
 * it clears the model variable and resets the index to 0.
 */
package com.lanririx.cms.model.web.directive;

import com.lanririx.cms.base.LanririxAbstractCmsDirective;
import com.lanririx.cms.model.entity.LanririxModel;
import com.lanririx.cms.model.service.LanririxModelService;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.SimpleNumber;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class LanririxModelListDirective extends LanririxAbstractCmsDirective {	
	
	public static final String TPL_NAME = "channel_list";
	
	private LanririxModelService modelService = (LanririxModelService) LanririxSpringBean.getBean("lanririxModelServiceImpl");

	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		
		// Both names are optional: with no var the model goes to "model", and index defaults to
		// var plus "_index", so var "m" gives "m_index".
		String var = LanririxTemplateDirectiveModelUtil.getString("var", params);
		if (var == null) {
			var = "model";
		}
		String index = LanririxTemplateDirectiveModelUtil.getString("index", params);
		if (index == null) {
			index = var + "_" + "index";
		}
		
		if (body != null) {
			List<LanririxModel> list = modelService.findAll();
			int i = 0;
			// The total is published before the loop, so the body can read it on every pass.
			env.setVariable(size, new SimpleNumber(list.size()));
			for (LanririxModel model : list) {
				env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(model));
				// Positions are zero-based: three models give 0, 1 and 2.
				env.setVariable(index, new SimpleNumber(i));
				body.render(env.getOut());
				i++;
			}
			// The model variable is cleared and the index reset, so template code after the
			// directive does not see the last model.
			env.setVariable(var, null);			
			env.setVariable(index, new SimpleNumber(0));			
		}

	}

}
