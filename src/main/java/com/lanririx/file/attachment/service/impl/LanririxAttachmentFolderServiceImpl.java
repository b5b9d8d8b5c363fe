/*
 * Spring-managed, transactional folder service that hands each folder query straight to the folder
 * DAO. The DAO is injected through a setter that also stores it as the base DAO. As a result, the
 * inherited generic operations and the two folder lookups share one DAO instance.
 */
package com.lanririx.file.attachment.service.impl;

import com.lanririx.file.attachment.dao.LanririxAttachmentFolderDao;
import com.lanririx.file.attachment.entity.LanririxAttachmentFolder;
import com.lanririx.file.attachment.service.LanririxAttachmentFolderService;
import com.lanririx.file.base.LanririxBaseFileServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxAttachmentFolderServiceImpl extends
		LanririxBaseFileServiceImpl<LanririxAttachmentFolder, Long> implements
		LanririxAttachmentFolderService {
	@Autowired
	public void setAttachmentFolderDao(LanririxAttachmentFolderDao attachmentFolderDao) {
		super.setBaseDao(attachmentFolderDao);
	}

	/**
	 * Casts the base DAO back to the folder DAO; the cast relies on setAttachmentFolderDao having
	 * been the one to supply the base DAO.
	 */
	public LanririxAttachmentFolderDao getAttachmentFolderDao() {
		return (LanririxAttachmentFolderDao) super.getBaseDao();
	}

	@Override
	public List<LanririxAttachmentFolder> getChildrenFolders(Long folderId, Long websiteId, Long systemId) {
		return getAttachmentFolderDao().getChildrenFolders(folderId, websiteId, systemId);
	}

	@Override
	public List<LanririxAttachmentFolder> getRootFolders(Long websiteId, Long systemId) {
		return getAttachmentFolderDao().getRootFolders(websiteId, systemId);
	}

}
