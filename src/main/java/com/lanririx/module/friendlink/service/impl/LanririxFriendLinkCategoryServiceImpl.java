/*
 * Spring transactional service for friend link categories that reaches storage through the
 * injected category DAO held by the base service. The autowired setter hands the DAO to
 * setBaseDao, and the getter casts the stored base DAO back to its category type. save, findById
 * and deleteById defer to the base implementations.
 */
package com.lanririx.module.friendlink.service.impl;

import com.lanririx.module.base.LanririxBaseModuleServiceImpl;
import com.lanririx.module.friendlink.dao.LanririxFriendLinkCategoryDao;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;
import com.lanririx.module.friendlink.service.LanririxFriendLinkCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxFriendLinkCategoryServiceImpl extends LanririxBaseModuleServiceImpl<LanririxFriendLinkCategory, Long> implements LanririxFriendLinkCategoryService {

    @Autowired
    public void setFriendLinkCategoryDao(LanririxFriendLinkCategoryDao categoryDao) {
        super.setBaseDao(categoryDao);
    }

    public LanririxFriendLinkCategoryDao getFriendLinkCategoryDao() {
        return (LanririxFriendLinkCategoryDao) super.getBaseDao();
    }

    /**
     * Returns the argument itself, not whatever super.save returns.
     */
    @Override
    public LanririxFriendLinkCategory save(LanririxFriendLinkCategory category) {
        super.save(category);
        return category;
    }

    @Override
    public LanririxFriendLinkCategory findById(Long id) {
        return super.findById(id);
    }

    @Override
    public LanririxFriendLinkCategory deleteById(Long id) {
        return super.deleteById(id);
    }
}
