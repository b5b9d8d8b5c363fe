/*
 * Contract for saving and updating the domain setting tied to a website id.
 */
package com.lanririx.core.url.domain.service;

public interface LanririxDomainConfigService {

	/**
	 * 修改域名配置缓存
	 */
	public String update(String domain, Long websiteId);

	/**
	 * 保存域名配置缓存
	 */
	public void save(String domain, Long websiteId);
}
