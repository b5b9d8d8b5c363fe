/*
 * DAO for website entities with Long ids, adding a lookup of the sites directly under a given
 * parent.
 */
package com.lanririx.core.website.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.website.entity.LanririxWebsite;

import java.util.List;

public interface LanririxWebsiteDao extends LanririxBaseCoreDao<LanririxWebsite, Long> {
	public List<LanririxWebsite> getWebsites(Long parentId);
}
