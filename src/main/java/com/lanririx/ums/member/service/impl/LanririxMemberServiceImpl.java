/*
 * Member service that adds password encoding, a username-to-id cache and session bookkeeping on
 * top of the member DAO. Username lookups try the cache first, fall back to the DAO and refill the
 * cache on a hit. save encodes the password, stamps times and refreshes the cache. authenticate
 * builds on the cached lookup, and getLoginMember resolves the current member and records its id
 * in the session. Other methods pass straight through to the DAO.
 */
package com.lanririx.ums.member.service.impl;

import com.lanririx.framework.util.security.LanririxPasswordEncoder;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.struts2.LanririxContextProvider;
import com.lanririx.ums.base.LanririxBaseUmsServiceImpl;
import com.lanririx.ums.member.dao.LanririxMemberDao;
import com.lanririx.ums.member.entity.LanririxMember;
import com.lanririx.ums.member.service.LanririxMemberService;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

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
public class LanririxMemberServiceImpl extends
		LanririxBaseUmsServiceImpl<LanririxMember, Long> implements
		LanririxMemberService {
	// @Autowired 根据类型注入， @Qualifier("username") 根据名字注入
	@Autowired
	private LanririxContextProvider contextProvider;
	@Autowired
	private LanririxPasswordEncoder passwordEncoder;
	/**
	 * Maps a username to a member id only, with no site or system in the key, so hits must be
	 * checked against the requested site.
	 */
	@Autowired
	@Qualifier("username")
	private Cache usernameCache;

	/**
	 * The DAO is stored as the base DAO; getMemberDao casts it back.
	 */
	@Autowired
	public void setMemberDao(LanririxMemberDao memberDao) {
		super.setBaseDao(memberDao);
	}

	protected LanririxMemberDao getMemberDao() {
		return (LanririxMemberDao) super.getBaseDao();
	}

	public LanririxMember getMemberByUsername(String username, Long siteId,
			Long systemId) {
		// 在缓存中有字符串username键，则返回对应的id值，否则会返回null
		Element e = usernameCache.get(username);
		// A cache hit is used only if the member still exists and belongs to the requested site
		// and system; for example "alice" cached for site 1 but asked for site 2 falls through to
		// the DAO.
		if (e != null) {
			Long userId = (Long) e.getObjectValue();
			LanririxMember cached = findById(userId);
			// 仅当缓存的会员属于当前站点和应用时才直接返回
			if (cached != null && siteId != null && systemId != null
					&& siteId.equals(cached.getWebsiteId())
					&& systemId.equals(cached.getSystemId())) {
				return cached;
			}
		}
		// On that fallback a found member overwrites the cache entry, so the key then points at
		// the latest site's member.
		LanririxMember member = getMemberDao().getMemberByUsername(username,
				siteId, systemId);
		if (member != null) {
			// 将用户名与对应的id放入缓存
			usernameCache.put(new Element(username, member.getId()));
		}
		return member;
	}

	public LanririxMember getMemberByEmail(String email, Long siteId,
			Long systemId) {
		return getMemberDao().getMemberByEmail(email, siteId, systemId);
	}

	/**
	 * 会员登陆
	 */
	public LanririxMember authenticate(String username, String password,
			Long siteId, Long systemId) {
		// Goes through the cached lookup; an unknown username and a wrong password both yield
		// null.
		LanririxMember member = getMemberByUsername(username, siteId, systemId);
		// 数据库中已有该用户名，加密后的密码匹配用户输入的密码并且密码有效，则返回该用户对象
		if (member != null
				&& passwordEncoder.isPasswordValid(member.getPassword(),
						password)) {
			return member;
		}
		return null;
	}
	
	@Override
	public LanririxMember save(LanririxMember member) {
		Assert.notNull(member);
		// The password must arrive raw and non-blank; it is encoded here before storing.
		Assert.isTrue(!StringUtils.isBlank(member.getPassword()), "密码不能为空！");// 以断言的方式来判断密码不能为空

		String password = passwordEncoder.encodePassword(member.getPassword());
		member.setPassword(password);

		if (member.getDisabled() == null) {
			member.setDisabled(false);// 默认未禁用
		}

		Date now = new Timestamp(System.currentTimeMillis());
		member.setRegisterTime(now);
		member.setCurrentLoginTime(now);
		member.setLastLoginTime(now);
		member.setLoginCount(0L);
		// The cache is filled after super.save so the id read is the one the member has once
		// saved.
		super.save(member);

		// 更新用户名缓存
		usernameCache.put(new Element(member.getUsername(), member.getId()));
		return member;
	}

	public Boolean checkEmail(String email, Long siteId, Long systemId) {
		if (getMemberByEmail(email, siteId, systemId) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Queries the DAO directly and never reads or fills the username cache.
	 */
	public Boolean checkUsername(String username, Long siteId, Long systemId) {
		if (getMemberDao().getMemberByUsername(username, siteId, systemId) != null) {
			return true;
		} else {
			return false;
		}
	}

	public LanririxMember getByUserId(Long userId, Long websiteId, Long systemId) {
		return getMemberDao().getByUserId(userId, websiteId, systemId);
	}

	/**
	 * 获得当前登陆的会员，按用户ID查到时将会员ID存入会话
	 */
	public LanririxMember getLoginMember(Long userId, Long memberId, Long siteId,
			Long systemId) {
		if (userId == null) {
			return null; //未登录
		}

		// The session's member id is trusted only if that member's website matches siteId;
		// systemId is not checked on this path.
		if (memberId != null) {
			LanririxMember member = this.findById(memberId);
			if (member != null && member.getWebsiteId().equals(siteId)) {
				return member; //已登录
			}
		}

		// Falls back to the user-id lookup and stores the found member's id in the session, so
		// later calls can take the member-id path.
		LanririxMember member = getByUserId(userId, siteId, systemId);
		if (member != null) {
			contextProvider.setSessionAttribute("_ums_member_key", member.getId());
		}
		return member;
	}

	public List<LanririxMember> getByGroupId(Long groupId, Long websiteId,
			Long systemId) {
		return getMemberDao().getByGroupId(groupId, websiteId, systemId);
	}

	public LanririxMember getMember(String username, String password,
			Long websiteId, Long systemId) {
		// Null or empty passwords are passed on unencoded; others are encoded to match the stored
		// form.
		if(LanririxStringUtil.isNotEmpty(password)){
			password = passwordEncoder.encodePassword(password);
		}
		return getMemberDao()
				.getMember(username, password, websiteId, systemId);
	}

	public Integer getTotalMembers(Long websiteId, Long systemId) {
		return getMemberDao().getTotalMembers(websiteId, systemId);
	}

	public List<LanririxMember> getMembers(Long groupId, Long websiteId,
			Long systemId) {
		return getMemberDao().getMembers(groupId,websiteId,systemId);
	}

}
