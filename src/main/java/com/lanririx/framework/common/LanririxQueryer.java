package com.lanririx.framework.common;

import java.util.List;

/**
 * Query settings: property filters, ordering, and a paging window of count rows starting at begin.
 */
public class LanririxQueryer {

	private List<LanririxPropertyFilter> propertyFilters;
	
	private List<LanririxOrderFilter> orderFilters;
	
	/**
	 * Stays 0 only with the no-arg or filters-and-orders constructor; the others overwrite it,
	 * even with null.
	 */
	private Integer begin = 0; // default

	private Integer count;

	public LanririxQueryer() {
		
	}
	
	/**
	 * @param propertyFilters
	 * @param orderFilters
	 */
	public LanririxQueryer(List<LanririxPropertyFilter> propertyFilters,
			List<LanririxOrderFilter> orderFilters) {
		// Leaves begin at 0 and count unset.
		super();
		// The lists are kept by reference, so later changes by the caller show here.
		this.propertyFilters = propertyFilters;
		this.orderFilters = orderFilters;
	}

	/**
	 * @param propertyFilters
	 * @param begin
	 * @param count
	 */
	public LanririxQueryer(List<LanririxPropertyFilter> propertyFilters,
			Integer begin, Integer count) {
		super();
		this.propertyFilters = propertyFilters;
		// A null argument replaces the default 0.
		this.begin = begin;
		this.count = count;
	}

	/**
	 * @param propertyFilters
	 * @param orderFilters
	 * @param begin
	 * @param count
	 */
	public LanririxQueryer(List<LanririxPropertyFilter> propertyFilters,
			List<LanririxOrderFilter> orderFilters, Integer begin,
			Integer count) {
		super();
		this.propertyFilters = propertyFilters;
		this.orderFilters = orderFilters;
		this.begin = begin;
		this.count = count;
	}

	/**
	 * @return the propertyFilters
	 */
	public List<LanririxPropertyFilter> getPropertyFilters() {
		return propertyFilters;
	}

	/**
	 * @param propertyFilters the propertyFilters to set
	 */
	public void setPropertyFilters(List<LanririxPropertyFilter> propertyFilters) {
		this.propertyFilters = propertyFilters;
	}

	/**
	 * @return the orderFilters
	 */
	public List<LanririxOrderFilter> getOrderFilters() {
		return orderFilters;
	}

	/**
	 * @param orderFilters the orderFilters to set
	 */
	public void setOrderFilters(List<LanririxOrderFilter> orderFilters) {
		this.orderFilters = orderFilters;
	}

	/**
	 * @return the begin
	 */
	public Integer getBegin() {
		return begin;
	}

	/**
	 * @param begin the begin to set
	 */
	public void setBegin(Integer begin) {
		this.begin = begin;
	}

	/**
	 * @return the count
	 */
	public Integer getCount() {
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
	
}
