/*
 * Adds user lookups to the generic privilege DAO: by username alone, or by email, or by username
 * and password, within a website and system.
 */
package com.lanririx.privilege.user.dao;

import com.lanririx.privilege.base.LanririxBasePrivilegeDao;
import com.lanririx.privilege.user.entity.LanririxUser;

public interface LanririxUserDao extends LanririxBasePrivilegeDao<LanririxUser, Long> {
    public LanririxUser getUserByUsername(String username);

    public LanririxUser getUserByEmail(String email, Long websiteId, Long systemId);

    public LanririxUser getUser(String username, String password, Long websiteId, Long systemId);
}
