/*
 * Declares the service that finds an extension point by event, method and location and runs the
 * extension methods bound to it. Callers can pass a map of named values from which the methods'
 * arguments are drawn.
 */
package com.lanririx.core.extension.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.extension.entity.LanririxExtensionMethod;
import com.lanririx.core.extension.entity.LanririxExtensionPoint;

import java.util.List;
import java.util.Map;

/**
 * @Title: LanririxExtensionPointService.java
 * @Package com.lanririx.core.extension.service
 * @Description: 扩展点接口
 */
public interface LanririxExtensionPointService extends
		LanririxBaseCoreService<LanririxExtensionPoint, Long> {

	/**
	 * The three strings are matched against a point's type, name and value, in that order.
	 */
	public LanririxExtensionPoint getExtensionPoint(String event, String method,
			String location);

	public void execute(List<LanririxExtensionMethod> extensionMethods);
	
	public void execute(String event, String method, String location);

	/**
	 * @param event 事件切面名
	 * @param method 切面相对方法
	 * @param location 参数
	 */
	public void execute(String event, String method, String location, Map<String, Object> roots);
}
