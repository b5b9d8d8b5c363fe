/*
 * Declares folder lookups on top of the shared file service: the top-level folders for a website
 * and system, and the subfolders of a given folder.
 */
package com.lanririx.file.attachment.service;

import com.lanririx.file.attachment.entity.LanririxAttachmentFolder;
import com.lanririx.file.base.LanririxBaseFileService;

import java.util.List;

public interface LanririxAttachmentFolderService extends LanririxBaseFileService<LanririxAttachmentFolder, Long> {
	/*
	 * 根据网站ID得到根目录
	 */
	public List<LanririxAttachmentFolder> getRootFolders(Long websiteId, Long systemId);

	/*
	 * 根据目录ID得到子目录
	 */
	public List<LanririxAttachmentFolder> getChildrenFolders(Long folderId,
			Long websiteId, Long systemId);

}
