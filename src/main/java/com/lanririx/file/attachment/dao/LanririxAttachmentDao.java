/*
 * Data access contract for attachments that adds a listing filtered by folder, extension, website
 * and system.
 */
package com.lanririx.file.attachment.dao;

import com.lanririx.file.attachment.entity.LanririxAttachment;
import com.lanririx.file.base.LanririxBaseFileDao;

import java.util.List;

public interface LanririxAttachmentDao extends
		LanririxBaseFileDao<LanririxAttachment, Long> {
	public List<LanririxAttachment> getAttachments(Long folderId, String ext,
			 Long websiteId, Long systemId);
}
