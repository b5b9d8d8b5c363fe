/*
 * Read-only view of a paged result: position, sizes, totals and neighbouring pages.
 */
package com.lanririx.framework.web.page;

public interface LanririxPagination {
	public int getPageNo();

	public int getPageSize();

	public int getTotalCount();

	public int getTotalPage();

	public boolean isFirstPage();

	public boolean isLastPage();

	public int getPreviousPage();

	public int getNextPage();

	public int getPageSeparate();

	public int getPageSeparateSize();

	public int getTotalPageSeparate();
}
