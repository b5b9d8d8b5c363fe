package com.lanririx.ums.member.dao;

import com.lanririx.ums.base.LanririxBaseUmsDao;
import com.lanririx.ums.member.entity.LanririxMember;

import java.util.List;

/**
 * Every lookup is scoped by website and system ID, so the same username or email may exist under
 * different site and system pairs. getMember matches the password column as stored, so callers
 * must pass the already encoded password.
 */
public interface LanririxMemberDao extends
		LanririxBaseUmsDao<LanririxMember, Long> {

	/**
	 * 根据用户名、站点、所属应用，查找会员基本信息
	 * @param username
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	public LanririxMember getMemberByUsername(String username, Long websiteId, Long systemId);

	/**
	 * 根据邮箱、站点、所属应用，查找会员基本信息
	 * @param email
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	public LanririxMember getMemberByEmail(String email, Long websiteId, Long systemId);
	
	/**
	 * 根据CMS的userid获取
	 * @param uid
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	public LanririxMember getByUserId(Long uid, Long websiteId,Long systemId);
	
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
	 * 根据会员组ID、站点、所属应用，查询会员信息集合
	 * @param groupId
	 * @param websiteId
	 * @param systemId
	 * @return
	 */
	public List<LanririxMember> getMembers(Long groupId,Long websiteId, Long systemId);
}
