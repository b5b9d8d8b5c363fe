/*
 * Setters for path parameters, page number, page link and suffix, whole and current URL.
 */
package com.lanririx.framework.web.interceptor;

public interface LanririxUrlAware {
	public void setPathParams(String[] params);

	public void setPageNo(int no);

	public void setPageLink(String pageLink);

	public void setPageSuffix(String pageSuffix);

	public void setWholeUrl(String wholeUrl);

	public void setCurrentUrl(String currentUrl);
}
