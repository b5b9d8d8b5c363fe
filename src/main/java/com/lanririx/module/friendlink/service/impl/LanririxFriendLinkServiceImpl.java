/*
 * Spring transactional service for friend links; the autowired setter installs the friend link DAO
 * as the base DAO, and the getter casts it back to its specific type.
 */
package com.lanririx.module.friendlink.service.impl;

import com.lanririx.module.base.LanririxBaseModuleServiceImpl;
import com.lanririx.module.friendlink.dao.LanririxFriendLinkDao;
import com.lanririx.module.friendlink.entity.LanririxFriendLink;
import com.lanririx.module.friendlink.service.LanririxFriendLinkService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxFriendLinkServiceImpl extends LanririxBaseModuleServiceImpl<LanririxFriendLink, Long> implements LanririxFriendLinkService {

    /**
     * The getter's cast holds because this setter is what stores the base DAO.
     */
    @Autowired
    public void setFriendLinkDao(LanririxFriendLinkDao friendLinkDao) {
        super.setBaseDao(friendLinkDao);
    }

    public LanririxFriendLinkDao getFriendLinkDao() {
        return (LanririxFriendLinkDao) super.getBaseDao();
    }

    /**
     * Returns the same instance passed in, after the base save has run.
     */
    @Override
    public LanririxFriendLink save(LanririxFriendLink friendLink) {
        super.save(friendLink);
        return friendLink;
    }

    @Override
    public LanririxFriendLink findById(Long id) {
        return super.findById(id);
    }

    @Override
    public LanririxFriendLink deleteById(Long id) {
        return super.deleteById(id);
    }
}
