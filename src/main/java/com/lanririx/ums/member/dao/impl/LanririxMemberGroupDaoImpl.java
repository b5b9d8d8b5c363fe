/*
 * Spring repository for member groups; all of its behaviour comes from the generic base DAO, typed
 * to member group with a Long key.
 */
package com.lanririx.ums.member.dao.impl;

import com.lanririx.ums.base.LanririxBaseUmsDaoImpl;
import com.lanririx.ums.member.dao.LanririxMemberGroupDao;
import com.lanririx.ums.member.entity.LanririxMemberGroup;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxMemberGroupDaoImpl extends
		LanririxBaseUmsDaoImpl<LanririxMemberGroup, Long> implements
		LanririxMemberGroupDao {

}
