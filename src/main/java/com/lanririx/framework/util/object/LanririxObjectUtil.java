/*
 * Resolves the real class behind Javassist proxy objects and builds detached copies: getObject
 * instantiates that class, or a Boolean for true/false text, and passes both objects to
 * LanririxEntityReflectionUtil.copyEntity to transfer bean properties.
 */
package com.lanririx.framework.util.object;

import com.lanririx.framework.util.reflection.LanririxEntityReflectionUtil;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

public class LanririxObjectUtil {

	public static Class getClass(Object object) {
		String javassistMarker = "_$$_javassist_";
		String objectName = object.getClass().getName();

		// Class names containing the marker are cut before it, so com.app.User_$$_javassist_7
		// gives com.app.User; if that name cannot be loaded, the proxy's own class is returned.
		Boolean isProxyProperty = objectName.contains(javassistMarker);
		if (isProxyProperty) {
			try {
				return Class.forName(objectName.substring(0, objectName
						.indexOf(javassistMarker)));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return object.getClass();
	}

	public static Object getObject(Object object) {
		try {
			Object entity = null;
			String val = String.valueOf(object);
			if (val.equalsIgnoreCase("true") || val.equalsIgnoreCase("false")) {
				entity = new Boolean(val);
			} else {
				// Needs a public no-argument constructor; otherwise the caught exception makes the
				// method return the original object.
				entity = getClass(object).newInstance();
			}
			return LanririxEntityReflectionUtil.copyEntity(object, entity);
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
		}
		return object;
	}

}
