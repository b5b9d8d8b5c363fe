/*
 * Prototype-scoped front controller that lists attachment folders page by page. list() passes the
 * inherited pager to the folder service and keeps the filled pager it returns for the list view.
 */
package com.lanririx.file.attachment.web.action;

import com.lanririx.file.attachment.entity.LanririxAttachmentFolder;
import com.lanririx.file.attachment.service.LanririxAttachmentFolderService;
import com.lanririx.file.base.LanririxBaseFileFrontAction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.file.attachmentFolderAction")
public class LanririxAttachmentFolderFrontAction extends
		LanririxBaseFileFrontAction<LanririxAttachmentFolder, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxAttachmentFolderService attachmentFolderService;
	private LanririxAttachmentFolder attachmentFolder;

	public LanririxAttachmentFolder getAttachmentFolder() {
		return attachmentFolder;
	}

	public void setAttachmentFolder(LanririxAttachmentFolder attachmentFolder) {
		this.attachmentFolder = attachmentFolder;
	}

	public String list() {
		// The pager field is replaced rather than updated, so the view sees the instance the
		// service returned.
		pager = attachmentFolderService.findByPager(pager);
		return "list";
	}

}
