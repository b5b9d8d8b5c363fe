/*
 * Creates and caches Hibernate criteria aliases for dotted association paths. createAlias resolves
 * a path recursively through its parent and registers each missing level once on the wrapped
 * DetachedCriteria. Aliases are numbered from a shared counter, and repeat requests for a path
 * return the cached alias.
 */
package com.lanririx.framework.hibernate3;

import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;

/**
 * <p>
 * 支持级联查询的“表名.属性”,用于Hibernate QBC封装
 * </p>
 * 

 */
@SuppressWarnings("deprecation")
public class LanririxCriteriaAlias {

	private Map<String, String> aliasCache = null;
	private DetachedCriteria dca;
	private int count = 0;

	public LanririxCriteriaAlias(DetachedCriteria dca) {
		this.dca = dca;
		this.aliasCache = new HashMap<String, String>();
		this.count = 0;
	}

	/**
	 * 获取当前已创建的别名数
	 * 
	 * @return
	 */
	public int getAliasCount() {
		return count;
	}

	/**
	 * 支持级联查询的“表名.属性”
	 * 
	 * @param association
	 * @return
	 */
	public String createAlias(String association) {
		String aliasName = aliasCache.get(association);
		String thisAsso = null;
		// A missing or empty cache entry means this path has no alias yet.
		if (LanririxStringUtil.isNotEmpty(aliasName)) {
			return aliasName;
		}
		if (association.indexOf(".") != -1) {
			String preAssociation = StringUtils.substringBeforeLast(
					association, ".");
			// Example on a fresh instance: "a.b" first creates alias "a0" for "a", then "b1" for
			// the path "a0.b".
			String preAlias = createAlias(preAssociation);
			thisAsso = preAlias + "." + StringUtils.substringAfterLast(association, ".");
			aliasName = StringUtils.substringAfterLast(association, ".") + (count++);
		} else {
			thisAsso = association;
			aliasName = association + (count++);
		}
		dca.createAlias(thisAsso, aliasName);
		// Cached under the full path as given, so "a" and "a.b" each keep their own alias.
		aliasCache.put(association, aliasName);

		return aliasName;
	}
}
