/*
 * Service contract for friend link categories with Long keys, using only the inherited module
 * service operations.
 */
package com.lanririx.module.friendlink.service;

import com.lanririx.module.base.LanririxBaseModuleService;
import com.lanririx.module.friendlink.entity.LanririxFriendLinkCategory;

public interface LanririxFriendLinkCategoryService extends LanririxBaseModuleService<LanririxFriendLinkCategory, Long> {

}
