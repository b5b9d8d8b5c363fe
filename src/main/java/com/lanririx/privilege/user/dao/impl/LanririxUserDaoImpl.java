/*
 * Runs each user lookup as a positional HQL query through the inherited findUnique, binding the
 * arguments to the ? placeholders in the order they are passed.
 */
package com.lanririx.privilege.user.dao.impl;

import com.lanririx.privilege.base.LanririxBasePrivilegeDaoImpl;
import com.lanririx.privilege.user.dao.LanririxUserDao;
import com.lanririx.privilege.user.entity.LanririxUser;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxUserDaoImpl extends LanririxBasePrivilegeDaoImpl<LanririxUser, Long> implements LanririxUserDao {

    public LanririxUser getUserByUsername(String username) {
        // Matches on username only, with no website or system condition, so the same name in
        // several websites or systems would not be told apart here.
        String hql = "from LanririxUser user where user.username=?";
        return findUnique(hql, username);
    }

    public LanririxUser getUserByEmail(String email, Long websiteId, Long systemId) {
        String hql = "from LanririxUser user where user.email=? and user.websiteId = ? and user.systemId=?";
        return findUnique(hql, email, websiteId, systemId);
    }

    public LanririxUser getUser(String username, String password,Long websiteId, Long systemId) {
        // The password is bound unchanged, so it is matched against the stored value exactly as
        // the caller passes it.
        String hql = "from LanririxUser user where user.username=? and user.password=? and user.websiteId = ? and user.systemId=?";
        return findUnique(hql, username, password, websiteId, systemId);
    }
}
