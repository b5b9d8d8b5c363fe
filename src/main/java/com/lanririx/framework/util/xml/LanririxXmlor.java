/*
 * Fills bean properties from JDOM elements: xml2bean reads child element text and attrs2bean reads
 * attributes, converting each string to the property's type via ReflectionUtils and setting it
 * with LanririxBeanUtil. An id entry is always skipped. Values tagged with @code are skipped by
 * xml2bean but turned into an object holding a code field by attrs2bean.
 */
package com.lanririx.framework.util.xml;

import com.lanririx.framework.util.reflection.LanririxBeanUtil;
import com.lanririx.framework.util.reflection.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.jdom.Attribute;
import org.jdom.Element;

@SuppressWarnings("rawtypes")
public class LanririxXmlor {

	/**
	 * Shared static counter starting at 10, raised once per xml2bean call without synchronization.
	 */
	static int index = 10;

	/**
	 * xml转bean
	 * 
	 * @param xmlElement
	 * @param bean
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws NoSuchFieldException
	 */
	public static Object xml2bean(Element xmlElement, Object bean) throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, NoSuchFieldException {
		List<Element> elements = xmlElement.getChildren();

		LanririxBeanUtil.describe(bean);

		for (Element element : elements) {
			String name = element.getName();

			// getValue returns the element's full text content, including that of nested elements.
			String value = element.getValue();

			if (!name.equals("id") && !value.contains("@code")) {
				Object object = ReflectionUtils.convertStringToObject(value, PropertyUtils.getPropertyType(bean, name));
				// A null conversion leaves the property as it was.
				if (object != null) {
					LanririxBeanUtil.setFieldValue(bean, name, object);
				}
			}
		}

		index++;

		return bean;
	}

	/**
	 * xml参数转bean
	 * 
	 * @param xmlElement
	 * @param bean
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws NoSuchFieldException
	 */
	public static void attrs2bean(Element xmlElement, Object bean) throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, NoSuchFieldException {
		List<Attribute> list = xmlElement.getAttributes();

		for (Attribute attr : list) {
			String name = attr.getName();

			String value = attr.getValue();

			if (!name.equals("id")) {
				Object object = ReflectionUtils.convertStringToObject(attr.getValue(), PropertyUtils.getPropertyType(bean, name));
				// For dept="D01@code", a new instance of the dept property's type gets code D01
				// and replaces the converted value; the raw value is also printed to standard
				// error.
				if (value.contains("@code")) {
					try {
						Object entity = PropertyUtils.getPropertyType(bean, name).newInstance();
						LanririxBeanUtil.setFieldValue(entity, "code", object.toString().replace("@code", ""));
						object = entity;
					} catch (InstantiationException e) {
						e.printStackTrace();
					}
					System.err.println(value);
				}
				if (object != null) {
					LanririxBeanUtil.setFieldValue(bean, name, object);
				}
			}
		}
	}

}
