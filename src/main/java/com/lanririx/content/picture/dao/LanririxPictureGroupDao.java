/*
 * Typed DAO for picture group entries, adding nothing to the inherited base CMS DAO operations.
 */
package com.lanririx.content.picture.dao;

import com.lanririx.cms.base.LanririxBaseCmsDao;
import com.lanririx.content.picture.entity.LanririxPictureGroup;

public interface LanririxPictureGroupDao extends LanririxBaseCmsDao<LanririxPictureGroup, Long> {

}
