/*
 * Interface for objects exposing the current site and system IDs.
 */
package com.lanririx.core.access.web.interceptor;

/**
 * @Description: 存取值访问信息接口
 */
public interface LanririxAccessAware{
	public Long getSiteId();
	public Long getSystemId();
}
