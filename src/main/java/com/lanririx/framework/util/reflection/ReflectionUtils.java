/*
 * Two reflection helpers. One turns a text value into a typed value for a fixed set of number,
 * boolean and date types. The other finds a method by name and argument types anywhere up the
 * superclass chain and calls it, even when it is not public. invokeMethod relies on findMethod for
 * the lookup and turns reflection failures into unchecked exceptions.
 */
package com.lanririx.framework.util.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.ClassUtils;

public class ReflectionUtils {

	/**
	 * 把字符串转换为指定类型的值。类型未知（null）或无法转换时返回null，
	 * 不认识的类型原样返回字符串
	 * 
	 * @param value
	 * @param toType
	 * @return
	 */
	public static Object convertStringToObject(String value, Class<?> toType) {
		// A null type gives null, not the raw string.
		if (value == null || toType == null) {
			return null;
		}
		// Each branch trims first, so " 42 " for int gives 42, while "4x" throws
		// NumberFormatException, which is caught below and turned into null. Boolean.valueOf never
		// throws: anything but "true" in any case gives false.
		try {
			if (toType == Integer.class || toType == int.class) {
				return Integer.valueOf(value.trim());
			}
			if (toType == Long.class || toType == long.class) {
				return Long.valueOf(value.trim());
			}
			if (toType == Short.class || toType == short.class) {
				return Short.valueOf(value.trim());
			}
			if (toType == Double.class || toType == double.class) {
				return Double.valueOf(value.trim());
			}
			if (toType == Float.class || toType == float.class) {
				return Float.valueOf(value.trim());
			}
			if (toType == Boolean.class || toType == boolean.class) {
				return Boolean.valueOf(value.trim());
			}
			// isAssignableFrom also accepts subclasses of Date, but the result is always a plain
			// java.util.Date. A new formatter is built per call because SimpleDateFormat is not
			// thread-safe.
			if (Date.class.isAssignableFrom(toType)) {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value.trim());
			}
		} catch (NumberFormatException e) {
			return null;
		} catch (ParseException e) {
			return null;
		}
		// Unlisted types such as String fall through and get back the original, untrimmed string.
		return value;
	}

	/**
	 * 反射调用对象的方法（沿父类查找）。types中的null表示该参数为null，可匹配任意非基本类型
	 * 
	 * @param object
	 * @param methodName
	 * @param types
	 * @param args
	 * @return
	 */
	public static Object invokeMethod(Object object, String methodName, Class<?>[] types, Object[] args) {
		// object must be non-null, since the search starts from its runtime class.
		Method method = findMethod(object.getClass(), methodName, types);
		if (method == null) {
			throw new IllegalArgumentException("Could not find method [" + methodName + "] on target [" + object + "]");
		}
		try {
			// Lets private and protected methods found in the hierarchy be called.
			method.setAccessible(true);
			return method.invoke(object, args);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so the cause is the exception the target method
			// threw.
			throw new RuntimeException(e.getTargetException());
		}
	}

	/**
	 * Walks from clazz up through its superclasses and returns the first declared method whose
	 * name matches and whose parameter types accept types, with autoboxing allowed by the true
	 * flag. A subclass method therefore wins over one in a parent. Interfaces are not searched.
	 * Among overloads in one class, the order follows getDeclaredMethods, which is unspecified.
	 * Returns null when nothing matches.
	 */
	private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] types) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getName().equals(methodName) && ClassUtils.isAssignable(types, method.getParameterTypes(), true)) {
					return method;
				}
			}
		}
		return null;
	}

}
