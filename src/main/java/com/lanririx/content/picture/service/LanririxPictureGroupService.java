/*
 * Service contract for picture group entries, inheriting the base CMS service operations without
 * additions.
 */
package com.lanririx.content.picture.service;

import com.lanririx.cms.base.LanririxBaseCmsService;
import com.lanririx.content.picture.entity.LanririxPictureGroup;

public interface LanririxPictureGroupService extends LanririxBaseCmsService<LanririxPictureGroup, Long> {

}
