/*
 * Implements user operations over LanririxUserDao inside Spring transactions. Username lookups go
 * through an Ehcache that holds only the user id, so a cache hit reloads the entity by id.
 * Passwords are encoded by the injected encoder on save and again on authenticate, so both must
 * use the same encoder for a login to match. Registration checks the username, stamps registration
 * and login data from the request context, then saves.
 */
package com.lanririx.privilege.user.service.impl;

import com.lanririx.framework.util.security.LanririxPasswordEncoder;
import com.lanririx.framework.web.struts2.LanririxContextProvider;
import com.lanririx.privilege.base.LanririxBasePrivilegeServiceImpl;
import com.lanririx.privilege.user.dao.LanririxUserDao;
import com.lanririx.privilege.user.entity.LanririxUser;
import com.lanririx.privilege.user.exception.LanririxUserRegisterException;
import com.lanririx.privilege.user.service.LanririxUserService;

import java.util.Date;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
@Transactional
public class LanririxUserServiceImpl extends LanririxBasePrivilegeServiceImpl<LanririxUser, Long> implements LanririxUserService {
    @Autowired
    private LanririxContextProvider contextProvider;
    @Autowired
    private LanririxPasswordEncoder passwordEncoder;
    /**
     * Bean qualified as "username"; holds username-to-id entries, which getUserByUsername fills
     * after a DAO lookup.
     */
    @Autowired
    @Qualifier("username")
    private Cache usernameCache;

    /**
     * Hands the injected DAO to the base service; getUserDao casts it back, so the base DAO must
     * be a LanririxUserDao.
     */
    @Autowired
    public void setUserDao(LanririxUserDao userDao) {
        super.setBaseDao(userDao);
    }

    public LanririxUserDao getUserDao() {
        return (LanririxUserDao)super.getBaseDao();
    }

    public LanririxUser getUserByUsername(String username) {
        // The cache maps a username to the user's id
        Element element = usernameCache.get(username);
        if (element != null) {
            Long userId = (Long)element.getObjectValue();
            return findById(userId);
        }
        LanririxUser user = getUserDao().getUserByUsername(username);
        // Only found users are cached, so an unknown username reaches the DAO on every call.
        if (user != null) {
            usernameCache.put(new Element(username, user.getId()));
        }
        return user;
    }

    /**
     * Loads the user by username, encodes the given password and returns the user only when the
     * encoded value equals the stored one; an unknown user and a wrong password both give null.
     */
    public LanririxUser authenticate(String username, String password, Long websiteId, Long systemId) {
        LanririxUser user = getUserDao().getUserByUsername(username);
        if (user != null) {
            String md5Password = passwordEncoder.encodePassword(password);
            if (md5Password.equals(user.getPassword())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Encodes the plain password before persisting, so the entity passed in must hold the raw
     * password; saving a user whose password is already encoded would encode it a second time.
     */
    @Override
    public LanririxUser save(LanririxUser user) {
        Assert.notNull(user);
        // Rejects a null, empty or whitespace-only password with IllegalArgumentException before
        // anything is encoded.
        Assert.isTrue(!StringUtils.isBlank(user.getPassword()), "密码不能为空！");
        String password = passwordEncoder.encodePassword(user.getPassword());
        user.setPassword(password);
        super.save(user);
        return user;
    }

    /**
     * When isExist is true, returns the existing user unchanged or throws if none exists; when
     * false, throws if the name is taken, otherwise fills registration data and saves.
     */
    public LanririxUser register(LanririxUser user, boolean isExist) {
        Assert.notNull(user);
        Assert.isTrue(!StringUtils.isBlank(user.getUsername()));

        LanririxUser origUser = getUserByUsername(user.getUsername());
        if (isExist) {
            if (origUser == null) {
                throw new LanririxUserRegisterException("用户不存在！");
            } else {
                return origUser;
            }
        } else {
            if (origUser != null) {
                throw new LanririxUserRegisterException("该用户名已注册！");
            }
        }
        // An explicit enabled value, including false, is kept; only null defaults to true.
        if (user.getEnabled() == null) {
            user.setEnabled(true);
        }

        // Registration counts as the first login: register, last and current login get the same
        // time and request IP, and loginCount starts at 1.
        Date now = new Date();
        String ip = contextProvider.getRemoteIp();
        user.setRegisterTime(now);
        user.setRegisterIp(ip);
        user.setLastLoginTime(now);
        user.setLastLoginIp(ip);
        user.setCurrentLoginTime(now);
        user.setCurrentLoginIp(ip);
        user.setLoginCount(1L);

        // Goes through the overriding save above, so the password is encoded at this point.
        return save(user);
    }

    /**
     * The current login is copied into the last-login fields before being overwritten with now and
     * the request IP; swapping these steps would lose the previous login. The entity is only
     * modified here, not explicitly saved.
     */
    public void updateLoginInfo(LanririxUser user) {
        user.setLastLoginTime(user.getCurrentLoginTime());
        user.setLastLoginIp(user.getCurrentLoginIp());

        user.setCurrentLoginTime(new Date());
        user.setCurrentLoginIp(contextProvider.getRemoteIp());

        // A null or negative count is reset to 0 before the increment, e.g. null becomes 1, -3
        // becomes 1, and 4 becomes 5.
        if (user.getLoginCount() == null || user.getLoginCount() < 0L) {
            user.setLoginCount(0L);
        }
        user.setLoginCount(user.getLoginCount() + 1L);
    }

    public LanririxUser getUserByEmail(String email, Long websiteId, Long systemId) {
        return getUserDao().getUserByEmail(email, websiteId, systemId);
    }

    public LanririxUser getUser(String username, String password,Long websiteId, Long systemId) {
        return getUserDao().getUser(username, password, websiteId, systemId);
    }
}
