/*
 * Paged query result whose page number, size and total are fixed at construction and whose rows
 * are added later with setList.
 */
package com.lanririx.framework.web.page;

import com.lanririx.framework.web.page.impl.LanririxPaginationImpl;

import java.util.List;

/**
 * 带数据的分页结果，供HQL分页查询使用
 */
public class LanririxPaginationList<T> extends LanririxPaginationImpl {

	private static final long serialVersionUID = 1L;

	private List<T> list;

	public LanririxPaginationList(int pageNo, int pageSize, int totalCount) {
		setPageNo(pageNo);
		setPageSize(pageSize);
		setTotalCount(totalCount);
	}

	/**
	 * 当前页第一条记录的位置（从0开始）
	 */
	public int getFirstResult() {
		// Row offset to query from: page 3 at 20 per page gives (3-1)*20 = 40.
		return (getPageNo() - 1) * getPageSize();
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

}
