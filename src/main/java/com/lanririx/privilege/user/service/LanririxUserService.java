/*
 * Service contract for privilege users: lookup by username, password authentication, registration,
 * login-statistics updates, and website- and system-scoped lookups by email or by credentials.
 */
package com.lanririx.privilege.user.service;

import com.lanririx.privilege.base.LanririxBasePrivilegeService;
import com.lanririx.privilege.user.entity.LanririxUser;
import com.lanririx.privilege.user.exception.LanririxUserRegisterException;

public interface LanririxUserService extends LanririxBasePrivilegeService<LanririxUser, Long> {

    public LanririxUser getUserByUsername(String username);

    public LanririxUser authenticate(String username, String password, Long websiteId, Long systemId);

    public LanririxUser getUserByEmail(String email, Long websiteId, Long systemId);

    /**
     * With isExist true the user must already exist and is returned as found; with false the
     * username must be new and the given user is saved.
     */
    public LanririxUser register(LanririxUser user, boolean isExist) throws LanririxUserRegisterException;

    public void updateLoginInfo(LanririxUser user);

    public LanririxUser getUser(String username, String password, Long websiteId, Long systemId);

}
