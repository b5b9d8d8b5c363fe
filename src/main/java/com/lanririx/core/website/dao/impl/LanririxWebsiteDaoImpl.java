/*
 * Implements the child-site lookup with an HQL query run through the inherited find.
 */
package com.lanririx.core.website.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.website.dao.LanririxWebsiteDao;
import com.lanririx.core.website.entity.LanririxWebsite;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 分站点Dao实现类
 *
 */
@Repository
public class LanririxWebsiteDaoImpl extends LanririxBaseCoreDaoImpl<LanririxWebsite, Long> implements LanririxWebsiteDao{

	public List<LanririxWebsite> getWebsites(Long parentId) {
		// 无父站点时查询顶级站点
		String hql = "from LanririxWebsite website where website.parent.id " + (parentId == null ? "is null" : "= " + parentId) + " order by website.sort asc";
		return find(hql);
	}
}
