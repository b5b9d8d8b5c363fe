/*
 * Orders sortables by sort value ascending with null sort values last, then by id ascending, and
 * treats equal non-null ids as equal whatever their sort values.
 */
package com.lanririx.framework.util.sort;

import java.util.Comparator;

public class LanririxSortComparator implements Comparator<LanririxSortable> {

	public static final LanririxSortComparator INSTANCE = new LanririxSortComparator();

	@Override
	public int compare(LanririxSortable s1, LanririxSortable s2) {
		Integer v1 = s1.getSort();
		Integer v2 = s2.getSort();
		Long id1 = s1.getId();
		Long id2 = s2.getId();

		if (id1 != null && id2 != null && id1.equals(id2)) {
			return 0;
		}

		if (v1 == null && v2 != null) {
			return 1;
		}

		if (v2 == null && v1 != null) {
			return -1;
		}

		if (v1 != null && v1 > v2) {
			return 1;
		} else if (v1 != null && v1 < v2) {
			return -1;
		} else {
			// Reached when sort values tie or are both null; a null id sorts after, and (sort 2,
			// id 5) against (sort 2, id 3) gives 1.
			if (id1 == null) {
				return 1;
			}
			if (id2 == null) {
				return -1;
			}
			if (id1 > id2) {
				return 1;
			} else if (id1 < id2) {
				return -1;
			} else {
				return 0;
			}
		}
	}

}
