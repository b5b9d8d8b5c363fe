/*
 * Value holder for one query condition: a property name, the value to compare against and a match
 * type string, all set in the constructor with no setters afterwards.
 */
package com.lanririx.framework.common;

/**
 * 属性过滤条件：属性名、值、匹配方式（EQ、LIKEOR、BETWEEN、IN...，见LanririxCondition）
 */
public class LanririxPropertyFilter {

	private String property;

	private Object value;

	private String matchType;

	public LanririxPropertyFilter(String property, Object value, String matchType) {
		this.property = property;
		this.value = value;
		this.matchType = matchType;
	}

	public String getProperty() {
		return property;
	}

	public Object getValue() {
		return value;
	}

	public String getMatchType() {
		return matchType;
	}

}
