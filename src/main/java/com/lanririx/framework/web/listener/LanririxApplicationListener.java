/*
 * At startup, collects the names of all Spring beans annotated LanririxCacheable and sorts them.
 * For each bean, it calls every public method marked LanririxCacher. A matching method that takes
 * one parameter is given the web application context, and any other is called with no arguments.
 * The walk runs by mutual recursion, with objectIndex stepping over beans and methodIndex stepping
 * over the current bean's methods. A failure while invoking ends that bean's remaining methods,
 * but the next bean still loads. A failure inside loadClass itself ends the walk over all later
 * beans.
 */
package com.lanririx.framework.web.listener;

import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.print.LanririxSOP;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public final class LanririxApplicationListener implements ServletContextListener {

	private static final Logger log = LoggerFactory.getLogger(LanririxApplicationListener.class);

	/**
	 * Set in contextInitialized and read by both recursive steps.
	 */
	private WebApplicationContext wac;

	public void contextDestroyed(ServletContextEvent event) {

	}

	/**
	 * Sorted, so beans are processed in name order.
	 */
	private List<String> objectNames = new ArrayList<String>();

	private List<Method> cacherMethods;

	/**
	 * Index of the bean being loaded; the first bean is loaded through get(0), so this is
	 * incremented only after each bean finishes.
	 */
	private Integer objectIndex = 0;

	/**
	 * Reset to 0 for each bean, because cacherMethods is replaced per bean.
	 */
	private Integer methodIndex = 0;

	public void contextInitialized(ServletContextEvent event) {

		// Throws when no root context is registered, so startup fails rather than skipping the
		// cache load.
		wac = WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext());
		Map<String, Object> map = wac.getBeansWithAnnotation(LanririxCacheable.class);
		for(Map.Entry<String, Object> entry : map.entrySet()) {
			objectNames.add(entry.getKey());
		}
		Collections.sort(objectNames);
		if (objectNames.size() > 0) {
			loadClass(objectNames.get(0));
		}

	}

	/**
	 * With sorted names ["a","b"], loadClass("a") runs a's methods, moves objectIndex to 1, then
	 * calls loadClass("b").
	 */
	private void loadClass(String name) {
		try {
			Class clazz = LanririxSpringBean.getClass(wac, name);
			Object bean = LanririxSpringBean.getBean(clazz);
			Method[] methods = clazz.getMethods();
			cacherMethods = new ArrayList<Method>();
			for(Method method : methods) {
				if (method.isAnnotationPresent(LanririxCacher.class)) {
					cacherMethods.add(method);
				}
			}
			methodIndex = 0;
			if (cacherMethods.size() > 0) {
				invokeMethod(bean, cacherMethods.get(0));
			}
			objectIndex++;
			if (objectIndex < objectNames.size()) {
				loadClass(objectNames.get(objectIndex));
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IntrospectionException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs one marked method, then recurses on cacherMethods.get(methodIndex) until every marked
	 * method of this bean has run.
	 */
	private void invokeMethod(Object bean, Method objectMethod) {
		try {
			LanririxSOP.debug(bean);
			Method[] methods = bean.getClass().getMethods();
			for(Method method : methods) {
				// Matching is by name on the bean's runtime class, so every overload sharing that
				// name is invoked.
				if (method.getName().equals(objectMethod.getName())) {
					int len = method.getParameterTypes().length;
					if (len == 1) {
						method.invoke(bean, wac);
					} else {
						// A null argument array means no arguments, so this suits zero-parameter
						// methods.
						method.invoke(bean, null);
					}
				}
			}
			methodIndex++;
			if (methodIndex < cacherMethods.size()) {
				invokeMethod(bean, cacherMethods.get(methodIndex));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

}
