/*
 * Reflection helpers for beans. describe reads getters into a name-to-value map, the field methods
 * read or write fields directly past access checks, and setDefaultValue delegates to
 * LanririxEntityReflectionUtil. Reflection failures are rethrown as RuntimeException, except a
 * missing field, which stays a checked NoSuchFieldException.
 */
package com.lanririx.framework.util.reflection;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class LanririxBeanUtil {

	/**
	 * 取得对象的属性与属性值（不含class）。
	 * 字符串、数字、布尔、字符、枚举和日期（yyyy-MM-dd HH:mm:ss）以字符串表示，
	 * 关联对象等其它值原样放入，空值为null
	 * 
	 * @param bean
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Map describe(Object bean) {
		Map map = new LinkedHashMap();
		try {
			// Uses the runtime class, so properties of a subclass or proxy class are included; a
			// null bean fails here.
			BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
			for (PropertyDescriptor descriptor : beanInfo.getPropertyDescriptors()) {
				Method readMethod = descriptor.getReadMethod();
				// Write-only properties are skipped, and LinkedHashMap keeps the map in
				// introspection order.
				if (readMethod == null || descriptor.getName().equals("class")) {
					continue;
				}
				Object value = readMethod.invoke(bean);
				// Dates are checked first, so subclasses such as java.sql.Timestamp also get the
				// fixed pattern; an Integer 5 becomes "5" and an enum becomes its toString().
				if (value instanceof Date) {
					value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
				} else if (value instanceof String || value instanceof Number || value instanceof Boolean
						|| value instanceof Character || value instanceof Enum) {
					value = String.valueOf(value);
				}
				map.put(descriptor.getName(), value);
			}
		} catch (IntrospectionException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		return map;
	}

	/**
	 * 直接设置对象的字段值（沿父类查找字段）
	 * 
	 * @param object
	 * @param fieldName
	 * @param value
	 * @throws NoSuchFieldException
	 */
	public static void setFieldValue(Object object, String fieldName, Object value) throws NoSuchFieldException {
		Field field = getField(object, fieldName);
		try {
			field.set(object, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 直接读取对象的字段值（沿父类查找字段）
	 * 
	 * @param object
	 * @param fieldName
	 * @return
	 * @throws NoSuchFieldException
	 */
	public static Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException {
		Field field = getField(object, fieldName);
		try {
			return field.get(object);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field getField(Object object, String fieldName) throws NoSuchFieldException {
		// Walks from the runtime class up to Object, so a field declared in a subclass hides a
		// same-named field in a superclass.
		for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				Field field = clazz.getDeclaredField(fieldName);
				// setAccessible lets private and protected fields be read or written.
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			}
		}
		throw new NoSuchFieldException(fieldName);
	}

	/**
	 * 把defaults中的属性值填入entity中为空的属性，返回entity（保存的须是调用者手中的那个对象，如图集图片引用的图集）
	 * 
	 * @param entity
	 * @param defaults
	 * @return
	 */
	public static Object setDefaultValue(Object entity, Object defaults) {
		try {
			// The merge of entity with defaults is merged again with entity, and that outer result
			// is returned; any exception is wrapped unchecked.
			return LanririxEntityReflectionUtil.mergeEntity(LanririxEntityReflectionUtil.mergeEntity(entity, defaults), entity);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
