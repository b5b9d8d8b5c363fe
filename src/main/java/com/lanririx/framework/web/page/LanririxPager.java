/*
 * Pagination state extended with what a paged query needs: the rows of the current page, filter
 * and order lists, an order string, and a property value. Page number, size, total and the derived
 * page counts all come from LanririxPaginationImpl. The type parameter only types the row list.
 */
package com.lanririx.framework.web.page;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.web.page.impl.LanririxPaginationImpl;

import java.util.List;

/**
 * 分页查询：查询条件、排序条件和当前页的数据
 */
public class LanririxPager<T> extends LanririxPaginationImpl {

	private static final long serialVersionUID = 1L;

	// 当前页的数据
	private List<T> list;

	// 查询条件
	private List<LanririxPropertyFilter> propertyFilters;

	// 排序条件
	private List<LanririxOrderFilter> orderFilters;

	// 排序字符串，如 "publishTime_DESC,id_ASC"
	private String orderFilter;

	private String property;

	/**
	 * Leaves page 1, 20 rows and a zero total from the parent, and every list null until it is
	 * set.
	 */
	public LanririxPager() {

	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public List<LanririxPropertyFilter> getPropertyFilters() {
		return propertyFilters;
	}

	public void setPropertyFilters(List<LanririxPropertyFilter> propertyFilters) {
		this.propertyFilters = propertyFilters;
	}

	public List<LanririxOrderFilter> getOrderFilters() {
		return orderFilters;
	}

	public void setOrderFilters(List<LanririxOrderFilter> orderFilters) {
		this.orderFilters = orderFilters;
	}

	public String getOrderFilter() {
		return orderFilter;
	}

	public void setOrderFilter(String orderFilter) {
		this.orderFilter = orderFilter;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

}
