/*
 * Service contract for member groups, declaring nothing beyond the generic base service.
 */
package com.lanririx.ums.member.service;

import com.lanririx.ums.base.LanririxBaseUmsService;
import com.lanririx.ums.member.entity.LanririxMemberGroup;

public interface LanririxMemberGroupService extends
		LanririxBaseUmsService<LanririxMemberGroup, Long> {

}
