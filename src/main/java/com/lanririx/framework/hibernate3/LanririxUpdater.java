/*
 * Carries a bean plus a set of property names to leave untouched, for the DAO's updateByUpdater
 * copy. It is built with create and chained exclude calls, for example
 * create(bean).exclude("password").
 */
package com.lanririx.framework.hibernate3;

import java.util.HashSet;
import java.util.Set;

/**
 * 更新器：把bean的属性（除去排除的属性）更新到相同id的持久化对象上
 */
public class LanririxUpdater {

	private Object bean;

	private Set<String> excludeProperties = new HashSet<String>();

	protected LanririxUpdater(Object bean) {
		this.bean = bean;
	}

	public static LanririxUpdater create(Object bean) {
		return new LanririxUpdater(bean);
	}

	public LanririxUpdater exclude(String property) {
		excludeProperties.add(property);
		return this;
	}

	public Object getBean() {
		return bean;
	}

	public Set<String> getExcludeProperties() {
		return excludeProperties;
	}

}
