/*
 * Stores page number, page size and total count, and derives from them the page count, the first
 * and last page flags, the neighbouring pages and the group of page links the current page falls
 * in. The Integer setters ignore null, so missing request values keep the defaults.
 */
package com.lanririx.framework.web.page.impl;

import com.lanririx.framework.web.page.LanririxPagination;

import java.io.Serializable;

/**
 * 分页信息：当前页、每页条数、总条数，以及由此算出的总页数、上/下页和页码分段
 */
public class LanririxPaginationImpl implements LanririxPagination, Serializable {

	private static final long serialVersionUID = 1L;

	// 当前页
	private int pageNo = 1;

	// 每页条数
	private int pageSize = 20;

	// 总条数
	private int totalCount = 0;

	// 每段显示的页码数
	private int pageSeparateSize = 10;

	public LanririxPaginationImpl() {

	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		if (pageNo != null) {
			this.pageNo = pageNo;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		if (pageSize != null) {
			this.pageSize = pageSize;
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * 总页数，没有记录时为1
	 */
	public int getTotalPage() {
		// Ceiling division with a minimum of 1: 45 rows at 20 per page gives 2, plus 1 for the
		// remainder, so 3; 0 rows gives 1. pageSize must not be 0.
		int totalPage = totalCount / pageSize;
		if (totalPage == 0 || totalCount % pageSize != 0) {
			totalPage++;
		}
		return totalPage;
	}

	public boolean isFirstPage() {
		return pageNo <= 1;
	}

	public boolean isLastPage() {
		return pageNo >= getTotalPage();
	}

	public int getPreviousPage() {
		return isFirstPage() ? 1 : pageNo - 1;
	}

	public int getNextPage() {
		return isLastPage() ? getTotalPage() : pageNo + 1;
	}

	/**
	 * 当前页所在的页码段（从1开始）
	 */
	public int getPageSeparate() {
		// With 10 pages per group, pages 1 to 10 are group 1 and page 11 starts group 2.
		return (pageNo - 1) / pageSeparateSize + 1;
	}

	public int getPageSeparateSize() {
		return pageSeparateSize;
	}

	/**
	 * 页码段总数
	 */
	public int getTotalPageSeparate() {
		return (getTotalPage() - 1) / pageSeparateSize + 1;
	}

}
