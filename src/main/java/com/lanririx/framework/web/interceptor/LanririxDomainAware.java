/*
 * Supplies a domain string, and names the "_domain" key.
 */
package com.lanririx.framework.web.interceptor;

public interface LanririxDomainAware {

	public static final String DOMAIN_NAME = "_domain";

	public void setDomain(String domain);
}
