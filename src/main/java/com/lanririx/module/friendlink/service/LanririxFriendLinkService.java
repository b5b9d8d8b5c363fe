/*
 * Service contract for friend links with Long keys, using only the inherited module service
 * operations.
 */
package com.lanririx.module.friendlink.service;

import com.lanririx.module.base.LanririxBaseModuleService;
import com.lanririx.module.friendlink.entity.LanririxFriendLink;

public interface LanririxFriendLinkService extends LanririxBaseModuleService<LanririxFriendLink, Long> {

}
