/*
 * Transactional Spring service for picture group entries. Spring injects the group DAO through
 * setPictureGroupDao, which stores it as the inherited base DAO. getPictureGroupDao reads that DAO
 * back with a cast, so it returns the typed DAO only after that injection.
 */
package com.lanririx.content.picture.service.impl;

import com.lanririx.cms.base.LanririxBaseCmsServiceImpl;
import com.lanririx.content.picture.dao.LanririxPictureGroupDao;
import com.lanririx.content.picture.entity.LanririxPictureGroup;
import com.lanririx.content.picture.service.LanririxPictureGroupService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxPictureGroupServiceImpl extends LanririxBaseCmsServiceImpl<LanririxPictureGroup, Long> implements LanririxPictureGroupService {

	@Autowired
	public void setPictureGroupDao(LanririxPictureGroupDao pictureGroupDao) {
		super.setBaseDao(pictureGroupDao);
	}
	
	public LanririxPictureGroupDao getPictureGroupDao() {
		return (LanririxPictureGroupDao) super.getBaseDao();
	}
}
