/*
 * Builds template file paths: getTemplatePath(String) prefixes the website template root, while
 * the no-argument form maps the current request to an .html file under a fixed admin default
 * directory. A request attribute holding the URI takes precedence; otherwise the path is derived
 * from the segments of the request URI.
 */
package com.lanririx.page.template.web.adapter;

import com.lanririx.core.url.base.util.LanririxUrlUtil;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;

/**
 * 模板配置适配器:统一对跟模板有关系的对象进行管理
 * 
 * 1.统一模板路径 2.模板标识
 */
public class LanririxTemplateAdapter {

	public static final String INDEX = "index";
	public static final String LIST = "list";
	public static final String CONTENT = "content";
	public static final String SINGLE = "single";

	public static String getTemplatePath(String path) {
		return getTemplateRootPath() + path;
	}

	/** 模板路径：开始 **/
	public static String getTemplateRootPath() {
		return LanririxWebsiteAdapter.getTemplateRootPath();
	}

	// 后台默认
	public static String getTemplatePath() {
		String templatePathRoot = "/WEB-INF/lanririx/template/lanririx/admin/default";

		// templatePath starts null, so the request attribute is always checked first and the URI
		// parsing runs only when that attribute is absent.
		String templatePath = null;
		//元数据
		if (templatePath == null) {
			String uri = (String) LanririxUrlUtil.getContextProvider()
					.getRequest().getAttribute("_lanririx_uri");

			// When the URI carries a jsessionid segment, everything from the last slash is cut, so
			// "/a/b/;jsessionid=X" becomes "/a/b".
			if (uri != null && uri.contains("/;jsessionid=")) {
				uri = uri.substring(0, uri.lastIndexOf("/"));
			}
			if (uri != null) {
				templatePath = templatePathRoot + uri + ".html";
			}
		}

		// 拼装模板路径名称
		if (templatePath == null) {
			// The URI, minus the context path, gets a hyphen before each uppercase letter and is
			// lowercased, then split on slashes after dropping its first character; segments 2 to
			// 4 are read, so at least five segments are required.
			String uri = LanririxUrlUtil.getContextProvider().getRequest()
					.getRequestURI();
			//以便获取相对服务器上下文的相对路径 
			uri = uri.substring(LanririxUrlUtil.getContextProvider().getApplicationContextPath().length());
			//大写字母前加-，并转换为小写
			uri = uri.replaceAll("([A-Z])", "-$1").toLowerCase();
			//去除前缀中得/
			String[] uris = uri.substring(1).split("/");

			//--------------------------------处理开始=======================================
			// /lanririxPageMicroMallAdmin/microMall-microMallType/list
			//lanririxCoreLogicFlow/account-apply/check.do
			//lanririxCoreConfig/sysConfig
			//lanririxPageWebAdmin/page-template/checkedTemplate
			//处理子栏目目录 uri
			if(uris[2].indexOf("-") != -1){
				//最终需要的结果类似于 xxxx-list.html;
				uris[3] = uris[2].substring(uris[2].indexOf("-") + 1) + "-" + uris[3];
				//重新生成路径 字符串
				uris[2] = uris[2].substring(0, uris[2].indexOf("-"));
			}
			//处理模板路径的uri
			uri = uris[2] + "/" + uris[3] + "/" + uris[4];
			
			// Before this, a hyphen in segment 2 moves the text after its first hyphen to the
			// front of segment 3: "/x/y/page-template/list/index" yields
			// "page/template-list/index", giving root + "/page/template-list/index.html".
			templatePath = templatePathRoot + "/" + uri + ".html";
			
			//--------------------------------处理结束=======================================
			// 统一模板地址
			if(uris[3].indexOf("-") != -1){
				if (uris[3].contains("update")) {
					uris[3] = uris[3].replace("update", "edit");
				} else if (uris[3].contains("save")) {
					uris[3] = uris[3].replace("save", "add");
				}
			}else{
				if (uris[3].contains("update")) {
					uris[3] = "edit";
				} else if (uris[3].contains("save")) {
					uris[3] = "add";
				}
			}
			uri = uris[2] + "/" + uris[3] + "/" + uris[4];
		}
		
		return templatePath;
	}

}
