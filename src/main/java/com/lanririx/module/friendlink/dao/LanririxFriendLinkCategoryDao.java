package com.lanririx.module.friendlink.dao;

import com.lanririx.module.base.LanririxBaseModuleDao;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;

/**
 * 友情链接分类dao
 * 
 */
public interface LanririxFriendLinkCategoryDao extends LanririxBaseModuleDao<LanririxFriendLinkCategory, Long> {

}
