/*
 * Admin action base that picks the template folder: the shared default admin templates, or a
 * folder named after the site's main domain when the site does not use them.
 */
package com.lanririx.privilege.base;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import java.io.Serializable;

/**
 * 后台管理基类 <br>
 */
public class LanririxBasePrivilegeAdminAction<T, PK extends Serializable> extends LanririxBaseCoreAdminAction<T, PK> {
	private static final long serialVersionUID = 1L;

	/**
	 * 覆盖模板存储路径
	 */
	@Override
	public String getAdminTemplatePath() {
		if (isSiteUseLanririxDefaultAdminTemplate()) {
			return "/WEB-INF/lanririx/template/lanririx/admin/default";
		} else {
			return "/WEB-INF/lanririx/template/" + getSiteMainDomain() + "/" + "admin" + "/" + "default";
		}
	}
}
