/*
 * Base for plugin admin actions; apart from a serial version id it inherits all behaviour from the
 * core admin action.
 */
package com.lanririx.plugin.base;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import java.io.Serializable;

/**
 * exmay插件后台父类 ，插件商城将混合使用功能，请注意！ <br>
 * 作用：插件的微商城将混合是用会员体系，商品体系，内容管理体系等。 <br>
 * 最终时供web管理系统使用。 <br>
 */
public class LanririxBasePluginAdminAction<T, PK extends Serializable> extends
		LanririxBaseCoreAdminAction<T, PK> {

	private static final long serialVersionUID = 1L;
}
