package com.lanririx.ums.member.service;

import com.lanririx.ums.base.LanririxBaseUmsService;
import com.lanririx.ums.member.entity.LanririxMember;

import java.util.List;

/**
 * authenticate checks the raw password through the password encoder, while getMember encodes the
 * password and matches it in the query. checkUsername and checkEmail return true when the value is
 * already taken in that site and system. getLoginMember may store the member ID in the session as
 * a side effect.
 */
public interface LanririxMemberService extends
		LanririxBaseUmsService<LanririxMember, Long> {
	/**
	 * 根据用户名获取用户信息
	 * @param username
	 * @param webId
	 * @param systemId
	 * @return
	 */
	public LanririxMember getMemberByUsername(String username,
			Long webId, Long systemId);

	/**
	 * 根据邮箱获取用户信息
	 * @param email
	 * @param webId
	 * @param systemId
	 * @return
	 */
	public LanririxMember getMemberByEmail(String email, Long webId,
			Long systemId);

	/**
	 * 验证
	 * @param username
	 * @param password
	 * @param webId
	 * @param systemId
	 * @return
	 */
	public LanririxMember authenticate(String username, String password,
			Long webId, Long systemId);
	
	/**
	 * 验证用户名是否已存在
	 * @param username
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	public Boolean checkUsername(String username, Long siteId, Long systemId);
	
	/**
	 * 验证Email在当前站点的系统中是否存在
	 * @param email
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	public Boolean checkEmail(String email, Long siteId, Long systemId);
	
	/**
	 * 获得当前登陆的会员
	 * @param uid
	 * @param memberId
	 * @param siteId
	 * @param systemId
	 * @return
	 */
	public LanririxMember getLoginMember(Long uid, Long memberId, Long siteId, Long systemId);
	
	/**
	 * 根据会员组ID,获取所有该组下的ExmayMember信息
	 * @param groupId
	 * @return
	 */
	public List<LanririxMember> getByGroupId(Long groupId,Long websiteId, Long systemId);
	
	/**
	 * 根据用户名、密码获取会员基本信息
	 * @param username
	 * @param password
	 * @return
	 */
	public LanririxMember getMember(String username,String password,Long websiteId, Long systemId);
	
	/**
	 * 根据所属站点ID查询会员总数
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	public Integer getTotalMembers(Long websiteId, Long systemId);
	
	/**
	 * 根据会员组ID，查询同组下的会员信息集合
	 * @param groupId
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	public List<LanririxMember> getMembers(Long groupId,Long websiteId, Long systemId);
	
	/**
	 * 根据ID查询
	 * @param id
	 * @return
	 */
	public LanririxMember findById(Long id);
}
