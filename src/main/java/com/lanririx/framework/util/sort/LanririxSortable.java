/*
 * Contract for items ordered by LanririxSortComparator via sort value, then id.
 */
package com.lanririx.framework.util.sort;

public interface LanririxSortable {

	public Integer getSort();

	public Long getId();
}
