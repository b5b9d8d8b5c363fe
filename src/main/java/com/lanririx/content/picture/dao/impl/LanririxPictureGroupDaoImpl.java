/*
 * Spring repository bean for picture group entries; all persistence behaviour comes from the
 * generic base CMS DAO implementation, typed to LanririxPictureGroup with Long ids.
 */
package com.lanririx.content.picture.dao.impl;

import com.lanririx.cms.base.LanririxBaseCmsDaoImpl;
import com.lanririx.content.picture.dao.LanririxPictureGroupDao;
import com.lanririx.content.picture.entity.LanririxPictureGroup;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxPictureGroupDaoImpl extends LanririxBaseCmsDaoImpl<LanririxPictureGroup, Long> implements LanririxPictureGroupDao {

}
