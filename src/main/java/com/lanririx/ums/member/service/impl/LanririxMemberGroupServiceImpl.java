/*
 * Transactional service for member groups whose operations all come from the generic base service,
 * run against the group DAO injected below.
 */
package com.lanririx.ums.member.service.impl;

import com.lanririx.ums.base.LanririxBaseUmsServiceImpl;
import com.lanririx.ums.member.dao.LanririxMemberGroupDao;
import com.lanririx.ums.member.entity.LanririxMemberGroup;
import com.lanririx.ums.member.service.LanririxMemberGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxMemberGroupServiceImpl extends
		LanririxBaseUmsServiceImpl<LanririxMemberGroup, Long> implements
		LanririxMemberGroupService {

	/**
	 * The injected DAO is stored as the base DAO; getMemberGroupDao casts it back, so the two must
	 * stay paired.
	 */
	@Autowired
	public void setMemberGroupDao(LanririxMemberGroupDao memberDao) {
		super.setBaseDao(memberDao);
	}

	protected LanririxMemberGroupDao getMemberGroupDao() {
		return (LanririxMemberGroupDao) super.getBaseDao();
	}
}
