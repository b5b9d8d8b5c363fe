package com.lanririx.framework.web.page;

import com.lanririx.framework.web.page.impl.LanririxPaginationImpl;

import java.util.List;

public class LanririxContentPager extends LanririxPaginationImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * Constant names are lowercase, so name() yields "asc" or "desc".
	 */
	public enum OrderType {
		asc, desc;
	}

	/**
	 * Upper bound for page sizes; this class does not enforce it.
	 */
	public static final Integer MAX_PAGE_SIZE = 500;

	private String content;

	private List<LanririxContentNavigation> list;

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the list
	 */
	public List<LanririxContentNavigation> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<LanririxContentNavigation> list) {
		this.list = list;
	}

}
