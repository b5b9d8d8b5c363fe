/*
 * Plain bean for one entry in a content item's page navigation, holding its page number, title and
 * address.
 */
package com.lanririx.framework.web.page;

/**
 * 内容分页导航：页码、标题、地址
 */
public class LanririxContentNavigation {

	private int pageNo;

	private String title;

	private String url;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
