/*
 * A FreeMarker directive that loads one website and exposes it to its nested body under a variable
 * name. The name defaults to "website". The id parameter is checked first, then code.
 */
package com.lanririx.core.website.web.driective;

import com.lanririx.core.base.LanririxAbstractCoreDirective;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.service.LanririxWebsiteService;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * 类名称：LanririxWebsiteDirective
 * 
 * 类描述：站点指令类
 */
@SuppressWarnings("unchecked")
public class LanririxWebsiteDirective extends LanririxAbstractCoreDirective {
	
	/** "变量名称"参数名称 */
	private static final String VAR_NAME = "var";
	
	/** ID */
	private static final String ID_NAME = "id";
	
	/** 编码 */
	private static final String CODE_NAME = "code";
		
	/** 站点服务接口 */
	private LanririxWebsiteService websiteService = 
		(LanririxWebsiteService) LanririxSpringBean.getBean("lanririxWebsiteServiceImpl");
	
	/**
     * 执行
     */
	@Override
	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		String var = LanririxTemplateDirectiveModelUtil.getString(VAR_NAME, params);			
		Long id = LanririxTemplateDirectiveModelUtil.getLong(ID_NAME, params);
		String code = LanririxTemplateDirectiveModelUtil.getString(CODE_NAME, params);
		
		// If no "var" parameter is given, templates read the site as "website".
		if(var == null) {
			var = "website";
		}
		
		Writer out = env.getOut();
		// A call with no body does nothing: there is no lookup and no output.
		if(body != null) {
			// With neither id nor code, an empty new LanririxWebsite is exposed. When both are
			// given, the id wins.
			LanririxWebsite website = new LanririxWebsite();
			if(id != null) {
				website = websiteService.findById(id);
			} else if(code != null) {
				website = websiteService.findByCode(code);
			}
			// If the lookup finds nothing, the variable is left unset, but the body is still
			// rendered.
			if(website != null) env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(website));
			body.render(out);
		}
	}	
}
