/*
 * Declares the attachment service, which adds to the shared file service a lookup of attachments
 * by folder, extension, website and system.
 */
package com.lanririx.file.attachment.service;

import com.lanririx.file.attachment.entity.LanririxAttachment;
import com.lanririx.file.base.LanririxBaseFileService;

import java.util.List;

public interface LanririxAttachmentService extends
		LanririxBaseFileService<LanririxAttachment, Long> {
	public List<LanririxAttachment> getAttachments(Long folderId, String ext,
			Long websiteId, Long systemId);
}
