package com.lanririx.module.friendlink.dao.impl;

import com.lanririx.module.base.LanririxBaseModuleDaoImpl;
import com.lanririx.module.friendlink.dao.LanririxFriendLinkDao;
import com.lanririx.module.friendlink.entity.LanririxFriendLink;

import org.springframework.stereotype.Repository;

/**
 * 友情链接dao实现
 * 
 */
@Repository
public class LanririxFriendLinkDaoImpl extends LanririxBaseModuleDaoImpl<LanririxFriendLink, Long> implements LanririxFriendLinkDao {

}
