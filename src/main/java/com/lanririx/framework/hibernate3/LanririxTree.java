/*
 * Defines tree nodes with a Long id, name, sort value, a parent of type T and sorted children.
 */
package com.lanririx.framework.hibernate3;

import java.util.SortedSet;

public interface LanririxTree<T> {
	Long getId();
	void setId(Long id);
	String getName();
	void setName(String name);
	Integer getSort();
	void setSort(Integer sort);
	T getParent();
	void setParent(T parent);
	SortedSet<T> getChildren();
	void setChildren(SortedSet<T> children);
}
