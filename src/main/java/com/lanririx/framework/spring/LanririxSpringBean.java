/*
 * Spring calls setApplicationContext when it creates this component, storing the context in a
 * static field. That lets static methods look up beans from code that Spring does not manage.
 * Every static lookup needs that call to have happened first; until then the field is null.
 */
package com.lanririx.framework.spring;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * 保存 Spring ApplicationContext，供非 Spring 管理的对象获取 Bean
 */
@Component
public class LanririxSpringBean implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}

	/**
	 * 按类型获取 Spring 中的 Bean（可能是代理对象）
	 */
	public static Object getBean(Class<?> clazz) throws InstantiationException, IllegalAccessException, IntrospectionException,
			InvocationTargetException {
		// Spring throws if no bean, or more than one bean, matches the type.
		return applicationContext.getBean(clazz);
	}

	/**
	 * 获取 Bean 的用户类（去掉 CGLIB 代理），以便读取类上的注解
	 */
	public static Class<?> getClass(ApplicationContext context, String name) throws ClassNotFoundException {
		// getType reports the type without instantiating the bean; a null result, meaning the type
		// cannot be determined, becomes ClassNotFoundException.
		Class<?> clazz = context.getType(name);
		if (clazz == null) {
			throw new ClassNotFoundException(name);
		}
		return ClassUtils.getUserClass(clazz);
	}
}
