/*
 * HQL implementation of the folder lookups. The ids are concatenated into the query text, and both
 * queries sort by the folder's sort field ascending.
 */
package com.lanririx.file.attachment.dao.impl;

import com.lanririx.file.attachment.dao.LanririxAttachmentFolderDao;
import com.lanririx.file.attachment.entity.LanririxAttachmentFolder;
import com.lanririx.file.base.LanririxBaseFileDaoImpl;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxAttachmentFolderDaoImpl extends
		LanririxBaseFileDaoImpl<LanririxAttachmentFolder, Long> implements
		LanririxAttachmentFolderDao {

	public List<LanririxAttachmentFolder> getRootFolders(Long websiteId,
			Long systemId) {
		// Root folders are those with no parent.
		String hql = "from LanririxAttachmentFolder folder where folder.parent.id is null  and folder.websiteId = "
				+ websiteId
				+ " and folder.systemId = "
				+ systemId
				+ " order by folder.sort asc";
		return find(hql);
	}

	public List<LanririxAttachmentFolder> getChildrenFolders(Long folderId,
			Long websiteId, Long systemId) {
		// Only direct children of folderId are returned, not deeper descendants, within the same
		// website and system.
		String hql = "from LanririxAttachmentFolder folder where folder.parent.id = "
				+ folderId
				+ " and folder.websiteId = "
				+ websiteId
				+ " and folder.systemId = "
				+ systemId
				+ " order by folder.sort asc";
		return find(hql);
	}
}
