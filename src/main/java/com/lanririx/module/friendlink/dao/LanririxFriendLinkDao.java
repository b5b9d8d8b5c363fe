package com.lanririx.module.friendlink.dao;

import com.lanririx.module.base.LanririxBaseModuleDao;
import com.lanririx.module.friendlink.entity.LanririxFriendLink;

/**
 * 友情链接dao
 * 
 */
public interface LanririxFriendLinkDao extends LanririxBaseModuleDao<LanririxFriendLink, Long> {

}
