/*
 * Hibernate implementation of the attachment listing. It builds a detached criteria on the base
 * DAO's entity and returns matches newest first.
 */
package com.lanririx.file.attachment.dao.impl;

import com.lanririx.file.attachment.dao.LanririxAttachmentDao;
import com.lanririx.file.attachment.entity.LanririxAttachment;
import com.lanririx.file.base.LanririxBaseFileDaoImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class LanririxAttachmentDaoImpl extends
		LanririxBaseFileDaoImpl<LanririxAttachment, Long> implements
		LanririxAttachmentDao {

	public List<LanririxAttachment> getAttachments(Long folderId, String ext,
			Long websiteId, Long systemId) {
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		// All three filters are exact equality, so an attachment must match the website, system
		// and folder together.
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		detachedCriteria.add(Restrictions.eq("systemId", systemId));
		detachedCriteria.add(Restrictions.eq("folder.id", folderId));

		// The extension filter is added only for a non-empty ext. With a single-element array, the
		// "in" test works like equality.
		if (ext != null && !ext.equals("")) {
			detachedCriteria.add(Restrictions.in("fileExtensionName",
					new String[] { ext }));
		}

		// Newest attachments come first, by createTime descending.
		detachedCriteria.addOrder(Order.desc("createTime"));

		return findByDetachedCriteria(detachedCriteria);
	}

}
