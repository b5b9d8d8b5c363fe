/*
 * Copies JavaBean properties between two objects by matching property names from java.beans
 * introspection: each readable property of the first argument is read and passed to the same-named
 * writable property of the second, which is returned. copyEntity transfers every value including
 * nulls, while mergeEntity skips nulls so values already on the second object survive.
 */
package com.lanririx.framework.util.reflection;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LanririxEntityReflectionUtil {

	public static Object copyEntity(Object target, Object entity) throws IntrospectionException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		BeanInfo targetInfo = Introspector.getBeanInfo(target.getClass());
		BeanInfo entityInfo = Introspector.getBeanInfo(entity.getClass());

		PropertyDescriptor targetDescriptors[] = targetInfo.getPropertyDescriptors();
		PropertyDescriptor entityDescriptors[] = entityInfo.getPropertyDescriptors();

		for (PropertyDescriptor targetDescriptor : targetDescriptors) {
			for (PropertyDescriptor entityDescriptor : entityDescriptors) {
				if (targetDescriptor.getName().equals(entityDescriptor.getName())) {
					Method readMethod = targetDescriptor.getReadMethod();
					Method writeMethod = entityDescriptor.getWriteMethod();
					// Properties lacking a getter on the source or a setter on the destination are
					// skipped, such as the read-only class property every object reports; a type
					// mismatch makes invoke throw IllegalArgumentException.
					if (readMethod != null && writeMethod != null) {
						Object object = readMethod.invoke(target);
						writeMethod.invoke(entity, object);
					}
				}
			}
		}
		return entity;
	}

	public static Object mergeEntity(Object target, Object entity) throws IntrospectionException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		BeanInfo targetInfo = Introspector.getBeanInfo(target.getClass());
		BeanInfo entityInfo = Introspector.getBeanInfo(entity.getClass());

		PropertyDescriptor targetDescriptors[] = targetInfo.getPropertyDescriptors();
		PropertyDescriptor entityDescriptors[] = entityInfo.getPropertyDescriptors();

		for (PropertyDescriptor targetDescriptor : targetDescriptors) {
			for (PropertyDescriptor entityDescriptor : entityDescriptors) {
				if (targetDescriptor.getName().equals(entityDescriptor.getName())) {
					Method readMethod = targetDescriptor.getReadMethod();
					Method writeMethod = entityDescriptor.getWriteMethod();
					if (readMethod != null && writeMethod != null) {
						Object object = readMethod.invoke(target);
						// Null source values leave the destination untouched: merging {name=null,
						// age=5} into {name=A, age=1} yields {name=A, age=5}.
						if (object != null) {
							writeMethod.invoke(entity, object);
						}
					}
				}

			}
		}

		return entity;
	}

}
