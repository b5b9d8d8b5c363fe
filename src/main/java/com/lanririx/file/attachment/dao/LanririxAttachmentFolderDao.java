/*
 * Data access contract for attachment folders that adds lookups of top-level folders and a
 * folder's direct children, both scoped to one website and system.
 */
package com.lanririx.file.attachment.dao;

import com.lanririx.file.attachment.entity.LanririxAttachmentFolder;
import com.lanririx.file.base.LanririxBaseFileDao;

import java.util.List;

public interface LanririxAttachmentFolderDao extends
		LanririxBaseFileDao<LanririxAttachmentFolder, Long> {
	public List<LanririxAttachmentFolder> getRootFolders(Long websiteId,
			 Long systemId);

	public List<LanririxAttachmentFolder> getChildrenFolders(Long folderId,
			 Long websiteId, Long systemId);

}
