/*
 * Admin actions for online updates. Each of the three action methods reads no request data or
 * state and returns a constant result name, so that name alone decides the outcome. Prototype
 * scope gives a new instance on each lookup from the Spring container.
 */
package com.lanririx.core.update.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * <p>标题：LanririxUpdateAction </p>
 * <p>功能描述： 在线更新操作</p>
 *
 */
@Scope("prototype")
@Controller("lanririx.admin.core.updateAction")
public class LanririxUpdateAction extends LanririxBaseCoreAdminAction<Object, Long> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 
	 * <p>功能描述：系统升级</p>
	 * @return  String
	 */
	public String system(){
		return "system";
	}
	
	/**
	 * 
	 * <p>功能描述：自动升级</p>
	 * @return  String
	 */
	public String auto(){
		return "auto";
	}
	
	public String download(){
		return "download";
	}
}
