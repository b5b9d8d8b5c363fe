/*
 * FreeMarker method that resolves one code to a URL: codes starting with "Site." give the matching
 * website's URL, and any other code goes to LanririxWebsiteUtil.getUrl.
 */
package com.lanririx.core.url.method;

import com.lanririx.core.website.web.util.LanririxWebsiteUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.List;

public class LanririxUrlMethod implements TemplateMethodModel {

	@SuppressWarnings("rawtypes")
	public Object exec(List args) throws TemplateModelException {
		 // More than one argument is rejected; an empty list fails at get(0) with
		 // IndexOutOfBoundsException.
		 if (args.size() > 1) {
			 throw new TemplateModelException("Wrong arguments!");
		 }
		 // String.valueOf turns a null argument into the text "null", which is not empty and so is
		 // not caught by the check below.
		 String code = String.valueOf(args.get(0));
		 if (LanririxStringUtil.isEmpty(code)) {
			 return null;
		 }
		 String websitePrefix = "Site.";
		 if (code.startsWith(websitePrefix)) {
			 // replace removes every "Site." in the string, not just the prefix; e.g. "Site.bbs"
			 // becomes "bbs".
			 code = code.replace(websitePrefix, "");
			 return LanririxWebsiteUtil.getWebsiteByCode(code).getUrl();
		 }
		 return LanririxWebsiteUtil.getUrl(code);
	}
}
