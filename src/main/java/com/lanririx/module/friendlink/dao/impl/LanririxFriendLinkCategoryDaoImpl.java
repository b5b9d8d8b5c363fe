package com.lanririx.module.friendlink.dao.impl;

import com.lanririx.module.base.LanririxBaseModuleDaoImpl;
import com.lanririx.module.friendlink.dao.LanririxFriendLinkCategoryDao;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;

import org.springframework.stereotype.Repository;

/**
 * 友情链接分类dao实现
 * 
 */
@Repository
public class LanririxFriendLinkCategoryDaoImpl extends LanririxBaseModuleDaoImpl<LanririxFriendLinkCategory, Long> implements LanririxFriendLinkCategoryDao {

}
