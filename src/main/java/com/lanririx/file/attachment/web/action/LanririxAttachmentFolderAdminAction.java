/*
 * Prototype-scoped admin controller for attachment folders. It builds nodes for an Ajax folder
 * tree, puts the allowed upload file types into the session, and creates, edits and deletes
 * folders through the folder service. Request parameters arrive through inherited and local fields
 * (id, ajax, library, fileName, flag) before an action method runs. Results go back through the
 * inherited items list, the lanririx field and the returned result name.
 */
package com.lanririx.file.attachment.web.action;

import com.lanririx.file.attachment.entity.LanririxAttachment;
import com.lanririx.file.attachment.entity.LanririxAttachmentFolder;
import com.lanririx.file.attachment.service.LanririxAttachmentFolderService;
import com.lanririx.file.attachment.service.LanririxAttachmentService;
import com.lanririx.file.base.LanririxBaseFileAdminAction;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.file.attachmentFolderAction")
public class LanririxAttachmentFolderAdminAction extends
		LanririxBaseFileAdminAction<LanririxAttachmentFolder, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxAttachmentFolderService attachmentFolderService;
	@Autowired
	private LanririxAttachmentService attachmentService;
	/**
	 * Starts as an empty folder so that form binding has an object before edit() replaces it with
	 * a loaded one.
	 */
	private LanririxAttachmentFolder attachmentFolder = new LanririxAttachmentFolder();
	private String fileName;
	/**
	 * Any value other than empty or "false" makes delete() remove the folder's attachments instead
	 * of refusing.
	 */
	private String flag;
	private String type;

	/**
	 * For Ajax requests, builds one tree node per folder with its id, its name as text, a
	 * folder-list URL carrying the folder id, and state closed. Other requests just return the
	 * list view.
	 */
	public String list() {
		if (ajax) {
			List<Map<String, Object>> citems = new ArrayList<Map<String, Object>>();
			List<LanririxAttachmentFolder> folders = attachmentFolderService
					.getChildrenFolders(id, 1L,1L);
			// A null or zero id means the top level, so the child lookup result is replaced by the
			// root folders of the current site and system.
			if (id == null || id == 0) folders = attachmentFolderService.getRootFolders(getSiteId(), getSystemId());
			for (LanririxAttachmentFolder folder : folders) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", folder.getId());
				item.put("text", folder.getName());
				item.put("url",
						new StringBuilder(getAdminPath() + "/file/attachment/folder-list/?id=")
								.append(folder.getId()).toString());
				item.put("state", "closed");
				// With a null id, nodes are gathered under a synthetic root added below; otherwise
				// they go straight into items. Example: id=null yields one item with id "0" whose
				// children are all root folders, while id=5 yields the children of folder 5 as
				// top-level items.
				if (id == null) {
					citems.add(item);
				} else {
					items.add(item);
				}
			}
			if (id == null) {
				Map<String, Object> item00 = new HashMap<String, Object>();
				item00.put("id", "0");
				item00.put("url", "");
				item00.put("text", "资源目录");
				item00.put("children", citems);
				items.add(item00);
			}
			return "ajaxSuccess";
		} else {
			return "list";
		}
	}

	/**
	 * Maps the library parameter to a semicolon-separated file-type pattern and stores it in the
	 * session with the absolute upload root. A library matching none of the cases leaves fileTypes
	 * as it was, and a null library throws on the first equals call.
	 */
	public String upload() {
		if (library.equals("attachment")) {
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf";
		}
		if (library.equals("image")) {
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png";
		}
		if (library.equals("jpg")) {
			fileTypes = "*.jpg;*.jpeg;";
		}
		if (library.equals("download")) {
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf;*.exe;*.gz;*.iso;*.zip;";
		}
		if (library.equals("png")) {
			fileTypes = "*.png";
		}
		if (library.equals("gif")) {
			fileTypes = "*.gif";
		}
		if (library.equals("bmp")) {
			fileTypes = "*.bmp";
		}
		if (library.equals("media")) {
			fileTypes = "*.swf;*.flv;*.mp3;*.mp4;*.wmv;*.rmbv;*.rm;*.wma";
		}
		userSession.setAttribute("root",
				LanririxApplicationUtil.getApplicationRoot() + getUploadRelativePath());
		userSession.setAttribute("fileTypes", fileTypes);
		return "upload";
	}

	/**
	 * Same mapping as upload(), except that downJpg also selects the JPEG pattern and the result
	 * name is small.
	 */
	public String small() {
		if (library.equals("attachment")) {
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf";
		}
		if (library.equals("image")) {
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png";
		}
		if (library.equals("jpg") || library.equals("downJpg")) {
			fileTypes = "*.jpg;*.jpeg;";
		}
		if (library.equals("download")) {
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf;*.exe;*.gz;*.iso;*.zip;";
		}
		if (library.equals("png")) {
			fileTypes = "*.png";
		}
		if (library.equals("gif")) {
			fileTypes = "*.gif";
		}
		if (library.equals("bmp")) {
			fileTypes = "*.bmp";
		}
		if (library.equals("media")) {
			fileTypes = "*.swf;*.flv;*.mp3;*.mp4;*.wmv;*.rmbv;*.rm;*.wma";
		}
		userSession.setAttribute("root",
				LanririxApplicationUtil.getApplicationRoot() + getUploadRelativePath());
		userSession.setAttribute("fileTypes", fileTypes);
		return "small";
	}

	/**
	 * Creates a new folder named by fileName for the current site and system, stamped with the
	 * current time; id names the parent folder, and 0 means top level.
	 */
	public String save() {
		LanririxAttachmentFolder afolder = new LanririxAttachmentFolder();
		afolder.setCreateTime(new Date());
		afolder.setWebsiteId(getSiteId());
		afolder.setSystemId(getSystem().getId());
		afolder.setName(fileName);
		if (id == 0) {
			afolder.setParent(null);
		} else {
			// The parent is referenced by id alone, through a folder object built from the id
			// rather than loaded.
			afolder.setParent(new LanririxAttachmentFolder(id));
		}
		attachmentFolderService.save(afolder);
		if (ajax)
			return "ajaxSuccess";
		return lanririx();
	}

	public String edit() {
		attachmentFolder = attachmentFolderService.findById(id);
		return "edit";
	}

	/**
	 * Persists the form-bound attachmentFolder through updateDefault and records a success message
	 * before returning.
	 */
	public String update() {
		attachmentFolderService.updateDefault(attachmentFolder);
		addActionMessage("修改成功");
		return lanririx();
	}

	public String add() {
		return "add";
	}

	/**
	 * Sets lanririx to "true" when deletion goes ahead and to "false" when it is refused. When
	 * flag is empty or "false", a folder that still holds attachments or subfolders is left
	 * untouched and the Ajax result is returned at once. Otherwise each attachment is deleted
	 * before the folder itself.
	 */
	public String delete() {
		try {
			attachmentFolder = attachmentFolderService.findById(id);
			List<LanririxAttachment> attachments = attachmentService
					.getAttachments(id, "", 1L, 1L);
			lanririx = "true";
			if (LanririxStringUtil.isEmpty(flag) || flag.equals("false")) {
				if (attachments.size() > 0
						|| attachmentFolder.getChildren().size() > 0) {
					lanririx = "false";
					return "ajaxSuccess";
				}
				attachmentFolderService.delete(attachmentFolder);
			} else {
				for (LanririxAttachment lanririxAttachment : attachments) {
					attachmentService.delete(lanririxAttachment);
				}
				attachmentFolderService.delete(attachmentFolder);
			}
		} catch (DataIntegrityViolationException e) {
			// A database constraint violation becomes an action error instead of propagating;
			// lanririx still reads "true" in that case.
			addActionError("记录已被引用，不能删除!");
		}
		if (ajax)
			return "ajaxSuccess";
		return lanririx();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public LanririxAttachmentFolder getAttachmentFolder() {
		return attachmentFolder;
	}

	public void setAttachmentFolder(LanririxAttachmentFolder attachmentFolder) {
		this.attachmentFolder = attachmentFolder;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
