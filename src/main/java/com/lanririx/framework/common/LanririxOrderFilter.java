/*
 * Value holder for one sort condition, a property name and a sort direction string, set once in
 * the constructor and read through getters.
 */
package com.lanririx.framework.common;

/**
 * 排序条件：属性名、排序方式（ASC/DESC）
 */
public class LanririxOrderFilter {

	private String property;

	private String orderType;

	public LanririxOrderFilter(String property, String orderType) {
		this.property = property;
		this.orderType = orderType;
	}

	public String getProperty() {
		return property;
	}

	public String getOrderType() {
		return orderType;
	}

}
