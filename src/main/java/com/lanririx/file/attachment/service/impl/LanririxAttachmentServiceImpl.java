/*
 * Transactional Spring service for attachments. Its injected DAO becomes the base DAO behind the
 * inherited generic operations, and getAttachments passes its four filters unchanged to that DAO.
 */
package com.lanririx.file.attachment.service.impl;

import com.lanririx.file.attachment.dao.LanririxAttachmentDao;
import com.lanririx.file.attachment.entity.LanririxAttachment;
import com.lanririx.file.attachment.service.LanririxAttachmentService;
import com.lanririx.file.base.LanririxBaseFileServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxAttachmentServiceImpl extends
		LanririxBaseFileServiceImpl<LanririxAttachment, Long> implements
		LanririxAttachmentService {
	@Autowired
	public void setAttachmentDao(LanririxAttachmentDao attachmentDao) {
		super.setBaseDao(attachmentDao);
	}

	/**
	 * The cast works because setAttachmentDao is what places this DAO into the base class.
	 */
	public LanririxAttachmentDao getAttachmentDao() {
		return (LanririxAttachmentDao) super.getBaseDao();
	}

	/**
	 * Returns whatever list the DAO yields; no filtering or defaulting happens here.
	 */
	@Override
	public List<LanririxAttachment> getAttachments(Long folderId, String ext, Long websiteId, Long systemId) {
		return getAttachmentDao().getAttachments(folderId, ext, websiteId, systemId);
	}

}
