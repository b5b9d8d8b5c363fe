/*
 * Data access contract for member groups, declaring nothing beyond the generic base DAO.
 */
package com.lanririx.ums.member.dao;

import com.lanririx.ums.base.LanririxBaseUmsDao;
import com.lanririx.ums.member.entity.LanririxMemberGroup;

public interface LanririxMemberGroupDao extends
		LanririxBaseUmsDao<LanririxMemberGroup, Long> {

}
