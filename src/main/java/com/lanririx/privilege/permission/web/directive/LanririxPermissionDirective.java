/*
 * A FreeMarker directive that renders its nested body only when the page may show it. A "field" or
 * "url" parameter names the item, and the body is written out when that name appears in the
 * matching permission list kept in the template data model. execute chooses which parameter to
 * check, validatePermission scans the list, and getPermissions fetches that list and checks its
 * type. With neither parameter set, the body is rendered without any check.
 */
package com.lanririx.privilege.permission.web.directive;

import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.privilege.base.LanririxAbstractPrivilegeDirective;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;
import freemarker.template.TemplateSequenceModel;

import java.io.IOException;
import java.util.Map;

public class LanririxPermissionDirective extends LanririxAbstractPrivilegeDirective {

	@SuppressWarnings("rawtypes")
	public void execute(Environment env, Map params, TemplateModel[] loopVars,
			TemplateDirectiveBody body) throws TemplateException, IOException {
		
		// A directive used without a body outputs nothing, and no parameters are read.
		if (body != null) {
			String url = LanririxTemplateDirectiveModelUtil.getString("url", params);
			
			String field = LanririxTemplateDirectiveModelUtil.getString("field", params);
			
			Boolean authorization = false;
			if(LanririxStringUtil.isEmpty(url)&&LanririxStringUtil.isEmpty(field)){
				//如果两个都为空，直接输出
				authorization = true;
			}else if(LanririxStringUtil.isNotEmpty(field)){
				// field is tested before url, so when both are given only the field list decides.
				// For example field="price" and url="/role/list/" render the body only if "price"
				// is in the field permissions.
				authorization = validatePermission(env, field, "field");
			}else if(LanririxStringUtil.isNotEmpty(url)){
				authorization = validatePermission(env, url, "url");
			}else{
				authorization = true;
			}
			
			if(authorization){
				body.render(env.getOut());
			}
		}
	}

	/**
	 * Returns true on the first exact, case-sensitive match. It returns false when the list is
	 * absent or has no match. Each element is cast to TemplateScalarModel, so a non-string element
	 * raises ClassCastException.
	 */
	private Boolean validatePermission(Environment env, String target, String type) throws TemplateModelException {
		Boolean authorization = false;
		
		TemplateSequenceModel permissions = getPermissions(env, type);
	
		if(permissions != null){
			int size = permissions.size();
			for(int i=0;i<size;i++){
				String permission = ((TemplateScalarModel) permissions.get(i)).getAsString();
				if(target.equals(permission)){
					return authorization=true;
				}
			}
		}else{
			return authorization=false;
		}
		
		return authorization;
	}

	/**
	 * "field" reads _field_permission_key and "url" reads _url_permission_key. Any other type
	 * leaves the model null and yields null, as a missing key does. A value that is present but
	 * not a sequence fails the render.
	 */
	private TemplateSequenceModel getPermissions(Environment env, String type) throws TemplateModelException {
		TemplateModel model = null;
		if(type.equals("field")){
			model = env.getDataModel().get("_field_permission_key");
		}else if(type.equals("url")){
			model = env.getDataModel().get("_url_permission_key");
		}
		
		if(model==null){
			return null;
		}
		
		if (model instanceof TemplateSequenceModel) {
			return (TemplateSequenceModel) model;
		} else {
			throw new TemplateModelException("[Lanririx Freemaker Exception(TemplateModelException)] 'permissions' in data model not a TemplateSequenceModel !");
		}
	}


}
