/*
 * Serves the admin screens for managing attachments in a Struts 2 action run as a Spring
 * controller. It pages stored attachment records through Hibernate criteria, saves an uploaded
 * file under a date subdirectory and records it, and copies, moves, edits and deletes records. It
 * also browses folders and files under an upload root on disk. upload() and small() store root,
 * directory, folder and fileTypes in the user session, and list() and directory() read them back,
 * so one of those two must run earlier in the same session. Results go back to the views through
 * fields: items, pictureItems, lanririxFiles and message, which holds JSON or a plain value.
 */
package com.lanririx.file.attachment.web.action;

import com.lanririx.file.attachment.entity.LanririxAttachment;
import com.lanririx.file.attachment.entity.LanririxAttachmentFolder;
import com.lanririx.file.attachment.service.LanririxAttachmentService;
import com.lanririx.file.base.LanririxBaseFileAdminAction;
import com.lanririx.file.bean.LanririxFile;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;
import javax.imageio.ImageIO;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each lookup a new instance, so the request-bound fields below are never
 * shared between requests.
 */
@Scope("prototype")
@Controller("lanririx.admin.file.attachmentAction")
public class LanririxAttachmentAdminAction extends
		LanririxBaseFileAdminAction<LanririxAttachment, Long> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxAttachmentService attachmentService;
	/**
	 * Filled from request parameters for update(), replaced by a loaded record in edit(), and
	 * built field by field in lanririx().
	 */
	private LanririxAttachment attachment = new LanririxAttachment();
	/**
	 * Collects the remote images that append() accepts.
	 */
	private List<LanririxFile> lanririxFiles = new ArrayList<LanririxFile>();
	/**
	 * width and height are exclusive minimums: append() keeps an image only if it is larger than
	 * both.
	 */
	private int width;
	private int height;
	/**
	 * Copied from the session by gather().
	 */
	private double percent;
	/**
	 * The temporary file Struts binds through setDoc; setDocFileName and setDocContentType follow
	 * the same parameter name with the FileName and ContentType suffixes.
	 */
	private java.io.File doc;
	private String fileName;
	private String contentType;
	/**
	 * Absolute path of the last stored upload, set by lanririx().
	 */
	private String dir;
	private String targetFileName;
	/**
	 * directory and folder come from the request or, if empty, from the session; directory() joins
	 * them into dirPath.
	 */
	private String directory;
	private String folder;
	private String dirPath;
	private String pathname;
	private String name;

	/**
	 * Carries a JSON string after lanririx() and play(), or a size value after size().
	 */
	private String message;
	private String imgsrc;
	private String flag;
	private String path;
	private String type;
	private String url;
	private String lrc;
	private String vogue;
	private String singer;
	private String maxLimit;
	private String minLimit;

	private Map<String, String> map = new HashMap<>();
	private List<LanririxAttachment> attachments = new ArrayList<>();
	/**
	 * One page of file entries built by directory(); folder entries go to items instead.
	 */
	private List<Map<String, Object>> pictureItems = new ArrayList<>();

	/**
	 * With no fileTypes in the session no query runs, so items stays empty and totalCount keeps
	 * its old value. The query matches site, system, folder id (the id parameter) and any
	 * extension allowed by fileTypes, newest first. The page is then flattened into items through
	 * getAttachments.
	 */
	public String list() {
		fileTypes = (String) userSession.getAttribute("fileTypes");
		if (LanririxStringUtil.isNotEmpty(fileTypes)) {
			DetachedCriteria detachedCriteria = DetachedCriteria
					.forClass(LanririxAttachment.class);
			detachedCriteria
					.add(Restrictions.eq("websiteId", this.getSiteId()));
			detachedCriteria.add(Restrictions.eq("systemId", this
					.getSystemId()));
			detachedCriteria.add(Restrictions.eq("folder.id", id));
			detachedCriteria.add(Restrictions.in("fileExtensionName", LanririxFileUtil
					.getFileExts(fileTypes)));
			detachedCriteria.addOrder(Order.desc("createTime"));
			pager.setPageNo(pageNo);
			pager.setPageSize(pageSize);
			pager = attachmentService.findByPager(pager, detachedCriteria);
			getAttachments(pager.getList());
			totalCount = pager.getTotalCount();
			// Cleared only after its rows and total have been copied into items and totalCount.
			pager = null;
		}
		if (ajax) {
			return "ajaxSuccess";
		}
		return "list";
	}

	/**
	 * Turns each record into a map and appends it to items. url and thumn carry the upload path
	 * prefix, while src and small hold the stored values unchanged. size is a readable string and
	 * fileSize the raw byte count. The extension must not be null because it is lowercased, and
	 * type is set only for image extensions, so a missing type means a non-image.
	 */
	public void getAttachments(List<LanririxAttachment> attachments) {
		for (LanririxAttachment lanririxAttachment : attachments) {
			Map<String, Object> attMap = new HashMap<>();
			String ext = lanririxAttachment.getFileExtensionName();
			@SuppressWarnings("unused")
			String filePath = getUploadDirectory()
					+ lanririxAttachment.getFilePath() + lanririxAttachment.getFileName();
			String path = getUploadPath() + lanririxAttachment.getFilePath()
					+ lanririxAttachment.getFileName();
			attMap.put("id", lanririxAttachment.getId());
			attMap.put("path", path);
			attMap.put("fileName", lanririxAttachment.getFileName());
			attMap.put("alias", lanririxAttachment.getAlias());
			attMap.put("filePath", lanririxAttachment.getFilePath());
			attMap.put("name", lanririxAttachment.getName());
			attMap.put("htmlType", lanririxAttachment.getHtmlType());
			attMap.put("src", lanririxAttachment.getUrl());
			attMap.put("small", lanririxAttachment.getThumn());
			attMap.put("size", LanririxFileUtil.countFileSize(lanririxAttachment
					.getFileSize()));
			attMap.put("fileSize", lanririxAttachment.getFileSize());
			attMap.put("url", getUploadPath() + lanririxAttachment.getUrl());
			attMap.put("thumn", getUploadPath() + lanririxAttachment.getThumn());
			attMap.put("views", lanririxAttachment.getDownloadCount());
			attMap.put("ext", ext.toLowerCase());
			if (LanririxFileUtil.isValidImage(ext)) {
				attMap.put("type", "image");
			}
			items.add(attMap);
		}
	}

	/**
	 * Resets percent to 0 only when it already exists in the session; a missing attribute stays
	 * missing.
	 */
	public String clearSession() {
		HttpSession session = ServletActionContext.getRequest().getSession();
		if (session.getAttribute("percent") != null) {
			session.removeAttribute("percent");
			session.setAttribute("percent", 0D);
		}
		return "ajaxSuccess";
	}

	/**
	 * Expects the session to hold a Double under percent; if it is absent, unboxing the null
	 * throws NullPointerException.
	 */
	public String gather() {
		percent = (double) ServletActionContext.getRequest().getSession()
				.getAttribute("percent");
		return "gather";
	}

	public String imgs() {
		return "ajaxSuccess";
	}

	/**
	 * Tests the extension of url against a fixed list of image types. Only addresses that pass
	 * isPublicUrl are read; any other address leaves image null and nothing is added. With
	 * width=100 and height=100, a 120 x 80 image is skipped because 80 is not greater than 100.
	 * Read errors are printed and the action still returns ajaxSuccess.
	 */
	public String append() {
		// 源图片
		String ext = LanririxFileUtil.getExtNoPoint(url);
		if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("gif")
				|| ext.equalsIgnoreCase("bmp") || ext.equals("png")
				|| ext.equalsIgnoreCase("icon")) {
			BufferedImage image = null;
			try {
				image = LanririxFileUtil.isPublicUrl(url) ? ImageIO.read(new java.net.URL(url)) : null;// 只读公网地址的图片
				if (image != null && image.getWidth() > width && image.getHeight() > height) {
					LanririxFile file = new LanririxFile();
					// The size text is the readable size followed by the raw length in
					// parentheses; the length is fetched once for each part.
					file.setSize(LanririxFileUtil.countFileSize(LanririxFileUtil.getLength(url))
							+ "(" + LanririxFileUtil.getLength(url) + ")");
					file.setFileName(url);
					file.setFlag(image.getWidth() + " x " + image.getHeight());
					file.setTime(LanririxStringUtil.DateToString());
					lanririxFiles.add(file);
				}
			} catch (java.net.MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "ajaxSuccess";
	}

	// 在线上传资源
	public String lanririx() {
		// Stores the bound upload under uploadDirectory plus a year-month-day path and records it.
		// An IOException or JSONException is only printed. message then stays unset, but the
		// template path is still set and "lanririx" is still returned.
		try {
			String filepath = getUploadDirectory();
			String ymd = LanririxStringUtil.getYMDPath();
			String targetDirectory = filepath + ymd;
			// Creates the date directory on first use so that the copy below has a parent to write
			// into.
			if (!new java.io.File(targetDirectory).exists()) {
				new java.io.File(targetDirectory).mkdirs();
			}
			// The stored name is generated from the client name rather than reused, so two uploads
			// with one name do not collide.
			targetFileName = LanririxFileUtil.generateFileName(fileName);
			setDir(targetDirectory + targetFileName);
			File target = new File(targetDirectory, targetFileName);
			// The temporary upload is copied to its final place and then deleted; the record's
			// size is read from the copy.
			FileUtils.copyFile(doc, target);
			doc.delete();
			attachment.setName(targetFileName);
			attachment.setIsImage(false);
			String ext = LanririxFileUtil.getExtNoPoint(targetFileName);
			long fileSize = target.length();
			attachment.setAlias(LanririxFileUtil.generateFileName(targetFileName, 99, "ddHHmmss"));
			attachment.setCreateTime(new Date());
			attachment.setCreatorIp(ServletActionContext.getRequest()
					.getRemoteHost());
			attachment.setFileMime(new MimetypesFileTypeMap()
					.getContentType(target));
			attachment.setFileExtensionName(ext);
			attachment.setFileName(targetFileName);
			// Only the date path is stored; full paths are rebuilt later as upload path + filePath
			// + fileName.
			attachment.setFilePath(ymd);
			attachment.setFileSize(fileSize);
			attachment.setSort(0);
			attachment.setOwnerName(getUsername());
			attachment.setWebsiteId(getSite().getId());
			attachment.setSystemId(getSystem().getId());
			attachment.setName(targetFileName);
			attachment.setIsImage(true);
			// With no folder id in the request the record goes to folder 1.
			if (id == null) {
				id = 1L;
			}
			attachment.setFolder(new LanririxAttachmentFolder(id));
			attachmentService.save(attachment);
			// The client gets the same map shape that getMapData builds for listings.
			message = JSONUtil.serialize(getMapData(attachment));
		} catch (IOException io) {
			System.out.println("上传文件中断！");
		} catch (JSONException e) {
			System.out.println("JSON解析异常！");
		}
		templatePath = LanririxTemplateAdapter.getTemplatePath("/file/upload/lanririx.html");
		return "lanririx";
	}

	/**
	 * Deletes the record first, then the file at uploadDirectory + path + name. If that path lies
	 * outside the upload directory, the file is kept, but the record is already gone.
	 */
	public String deleteFile() {
		attachmentService.deleteById(id);
		String fileName = getUploadDirectory() + path + name;
		if (!LanririxFileUtil.isInDirectory(getUploadDirectory(), fileName)) {
			return ajax ? "ajaxSuccess" : super.lanririx();// 上传目录以外的文件不删除
		}
		// When deleteFile reports failure, the second helper tries again on the same path.
		if (!LanririxFileUtil.deleteFile(fileName)) {
			LanririxFileUtil.delete(fileName);
		}
		// Two thumbnails are removed from the directory given by getLastBeforePath: the file name
		// returned by getFileName with the prefix 140x140_ and with the prefix 240x240_.
		String smallPath = LanririxFileUtil.getLastBeforePath(fileName);
		String smallFileName = "140x140_" + LanririxFileUtil.getFileName(fileName);
		String _smallFileName = "240x240_" + LanririxFileUtil.getFileName(fileName);
		LanririxFileUtil.deleteFile(smallPath + "/" + smallFileName);
		LanririxFileUtil.deleteFile(smallPath + "/" + _smallFileName);
		if (ajax) {
			return "ajaxSuccess";
		}
		return super.lanririx();
	}

	/**
	 * Builds the same keys as getAttachments apart from views and type. Here ext comes from the
	 * file name, not from the stored extension field.
	 */
	public Map<String, Object> getMapData(LanririxAttachment attachment) {
		Map<String, Object> attMap = new HashMap<>();
		String ext = LanririxFileUtil.getExtNoPoint(attachment.getFileName());
		String path = getUploadPath() + attachment.getFilePath() + attachment.getFileName();
		attMap.put("id", attachment.getId());
		attMap.put("fileName", attachment.getFileName());
		attMap.put("path", path);
		attMap.put("alias", attachment.getAlias());
		attMap.put("filePath", attachment.getFilePath());
		attMap.put("htmlType", attachment.getHtmlType());
		attMap.put("url", getUploadPath() + attachment.getUrl());
		attMap.put("thumn", getUploadPath() + attachment.getThumn());
		attMap.put("src", attachment.getUrl());
		attMap.put("small", attachment.getThumn());
		attMap.put("size", LanririxFileUtil.countFileSize(attachment.getFileSize()));
		attMap.put("fileSize", attachment.getFileSize());
		attMap.put("ext", ext.toLowerCase());
		attMap.put("name", attachment.getName());
		attMap.put("fileSize", attachment.getFileSize());
		return attMap;
	}

	/**
	 * Runs only when flag equals "false". flag is checked once per id, so a null flag fails on the
	 * first id. Each source file is copied under a new generated name in its own date directory. A
	 * new record keeps the source's mime type, extension, size and html type, goes into the folder
	 * given by id, and its saved form is added to items.
	 */
	public String copy() throws Exception {
		for (Long fid : ids) {
			if (flag.equals("false")) {
				LanririxAttachment attachment = attachmentService.findById(fid);
				String srcPath = getUploadDirectory() + attachment.getFilePath();
				String srcFile = srcPath + attachment.getFileName();
				String targetFileName = LanririxFileUtil
						.generateFileName(attachment.getFileName());
				String targetFile = srcPath + targetFileName;
				LanririxFileUtil.copyFileAll(srcFile, targetFile);
				LanririxAttachment attach = new LanririxAttachment();
				LanririxStringUtil.getYMDPath();
				LanririxFileUtil.getExtNoPoint(targetFileName);
				attach.setName(targetFileName);
				attach.setAlias(LanririxFileUtil.generateFileName(attachment.getFileName(),99, "ddHHmmss"));
				attach.setHtmlType(attachment.getHtmlType());
				attach.setCreateTime(new Date());
				attach.setCreatorIp(ServletActionContext.getRequest()
						.getRemoteHost());
				attach.setFileMime(attachment.getFileMime());
				attach.setFileExtensionName(attachment.getFileExtensionName());
				attach.setFileName(targetFileName);
				attach.setFilePath(attachment.getFilePath());
				attach.setFileSize(attachment.getFileSize());
				attach.setSort(0);
				attach.setOwnerName(getUsername());
				attach.setWebsiteId(getSite().getId());
				attach.setSystemId(getSystem().getId());
				attach.setHtmlType(attachment.getHtmlType());
				attach.setFolder(new LanririxAttachmentFolder(id));
				attach = attachmentService.save(attach);
				items.add(getMapData(attach));
			}
		}
		if (ajax) {
			return "ajaxSuccess";
		}
		return "copy";
	}

	/**
	 * Moves records into folder id by changing only the folder reference; no file on disk moves.
	 * Records already in that folder are skipped and left out of items. The Long ids are compared
	 * with equals, which compares values, not references.
	 */
	public String cut() {
		for (Long fid : ids) {
			LanririxAttachment attach = attachmentService.findById(fid);
			if ( !attach.getFolder().getId().equals(id)) {
				attach.setFolder(new LanririxAttachmentFolder(id));
				attachmentService.updateDefault(attach);
				items.add(getMapData(attach));
			}
		}
		if (ajax) {
			return "ajaxSuccess";
		}
		return "cut";
	}

	public String edit() {
		attachment = attachmentService.findById(id);
		return "edit";
	}

	/**
	 * Saves the record bound from the request fields, then sends the user back through the base
	 * class result.
	 */
	public String update() {
		attachmentService.updateDefault(attachment);
		this.addActionMessage("修改成功");
		return super.lanririx();
	}

	/**
	 * Removes the records for all ids; unlike deleteFile, it deletes no file on disk.
	 */
	public String delete() {
		attachmentService.deleteById(ids);
		if (ajax) {
			return "ajaxSuccess";
		}
		return super.lanririx();
	}

	/**
	 * Lists folders and one page of files under the session root. Each empty part falls back to
	 * the session value, then they are joined. Empty directory with folder "img" gives "/img";
	 * directory "/a" with empty folder gives "/a"; "/a" with "b" gives "/a/b". Storing the result
	 * back in directory lets the next call build on it.
	 */
	public String directory() {
		if(LanririxStringUtil.isEmpty(directory)){
			directory = (String) userSession.getAttribute("directory");
		}
		if(LanririxStringUtil.isEmpty(folder)){
			folder = (String) userSession.getAttribute("folder");
		}
		if ((LanririxStringUtil.isEmpty(directory)) && (LanririxStringUtil.isEmpty(folder))) {
			dirPath = "";
		} else if (LanririxStringUtil.isEmpty(directory)) {
			dirPath = "/" + folder;
		} else if (LanririxStringUtil.isNotEmpty(directory) && (LanririxStringUtil.isEmpty(folder))) {
			dirPath = directory;
		} else {
			dirPath = directory + "/" + folder;
		}
		directory = dirPath;
		String root = (String) userSession.getAttribute("root");
		// Without a session root, as before upload() or small() has run, nothing is listed.
		if (LanririxStringUtil.isEmpty(root)) {
			return "ajaxSuccess";
		}
		String filePath = root + dirPath;
		// An empty dirPath means the root itself, so the containment check is made only for
		// subpaths.
		if (LanririxStringUtil.isNotEmpty(dirPath) && !LanririxFileUtil.isInDirectory(root, filePath)) {
			return "ajaxSuccess";// 只列出根目录之下的目录
		}
		fileTypes = (String) userSession.getAttribute("fileTypes");
		List<String> directories = LanririxFileUtil.getDirName(filePath);
		// Each child folder reports how many matching files it holds and its total size, both read
		// from disk.
		for (String dir : directories) {
			String childFilePath = filePath + "/" + dir;
			Map<String, Object> item = new HashMap<>();
			item.put("type", "folder");
			item.put("count", LanririxFileUtil.listFiles(childFilePath, LanririxFileUtil.getFileExts(fileTypes)).size());
			item.put("size", LanririxFileUtil.countFileSize(LanririxFileUtil.sizeofDirectory(childFilePath)));
			item.put("name", dir);
			items.add(item);
		}
		String[] fts = LanririxFileUtil.getFileExts(fileTypes);

		// 获取目录下的文件名
		List<String> pictureFiles = LanririxFileUtil.getDirectoryFileNameByExt(filePath, fts);
		// Pages are fixed at 18 entries, whatever pageSize the request sent. For pageNo 2 the loop
		// covers indexes 18 to 35, stopping early at the end of the list. pageNo must be at least
		// 1, otherwise the start index is negative.
		pageSize = 18;
		totalCount = pictureFiles.size();
		for (int i = (pageNo - 1) * pageSize; (i < pictureFiles.size())
				&& (i < pageNo * pageSize); i++) {
			String fileName = pictureFiles.get(i);
			String childFilePath = filePath + "/" + fileName;
			java.io.File pictureFile = new java.io.File(childFilePath);
			String ext = LanririxFileUtil.getExtNoPoint(fileName);
			// The public path is the site-relative form of root plus dirPath and the file name.
			String path = getPath(root) + dirPath + "/" + fileName;
			Map<String, Object> item = new HashMap<>();
			item.put("path", path);
			item.put("size", LanririxFileUtil.countFileSize(pictureFile.length()));
			// Alias is generated from the file name with 100, where records use 99.
			item.put("alias", LanririxFileUtil.generateFileName(fileName, 100, "ddHHmmss"));
			item.put("name", fileName);
			item.put("ext", ext);
			if (LanririxFileUtil.isValidImage(ext)) {
				item.put("type", "image");
			}
			pictureItems.add(item);
		}
		return "ajaxSuccess";
	}

	/**
	 * Works only when root begins with the application root, as upload() and small() store it; the
	 * application root is replaced by the site path.
	 */
	private String getPath(String root) {
		return root.replace(LanririxApplicationUtil.getApplicationRoot(),getSitePath());
	}

	/**
	 * Chooses a display name and allowed extensions from library; an unknown value keeps whatever
	 * fileTypes was bound, and a null library throws. The root stored in the session is the
	 * application root plus the upload relative path, which list() and directory() read back.
	 */
	public String upload() {
		if (library.equals("attachment")) {
			name = "附件";
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf";
		}
		if (library.equals("image")) {
			name = "图片";
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png";
		}
		// "jpg" and "downJpg" share the same extension set.
		if (library.equals("jpg") || library.equals("downJpg")) {
			name = "图片";
			fileTypes = "*.jpg;*.jpeg";
		}
		if (library.equals("download")) {
			name = "下载";
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf;*.exe;*.gz;*.iso;*.zip;";
		}
		if (library.equals("media")) {
			name = "多媒体";
			fileTypes = "*.swf;*.flv;*.mp3;*.mp4;*.wmv;*.rmbv;*.rm;*.wma";
		}
		userSession.setAttribute("root",
				(LanririxApplicationUtil.getApplicationRoot() + getUploadRelativePath()));
		userSession.setAttribute("directory", directory);
		userSession.setAttribute("folder", folder);
		userSession.setAttribute("fileTypes", fileTypes);
		return "upload";
	}

	/**
	 * Sets up the same session state as upload() and differs only in the result name.
	 */
	public String small() {
		if (library.equals("attachment")) {
			name = "附件";
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf";
		}
		if (library.equals("image")) {
			name = "图片";
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png";
		}
		if (library.equals("jpg") || library.equals("downJpg")) {
			name = "图片";
			fileTypes = "*.jpg;*.jpeg";
		}
		if (library.equals("download")) {
			name = "下载";
			fileTypes = "*.jpg;*.jpeg;*.gif;*.bmp;*.png;*.doc;*.docx;*.xls;*.xlsx;*.ppt;*.pptx;*.pdf;*.txt;*.rar;*.zip;*.swf;*.exe;*.gz;*.iso;*.zip;";
		}
		if (library.equals("media")) {
			name = "多媒体";
			fileTypes = "*.swf;*.flv;*.mp3;*.mp4;*.wmv;*.rmbv;*.rm;*.wma";
		}
		userSession.setAttribute("root",
				(LanririxApplicationUtil.getApplicationRoot() + getUploadRelativePath()));
		userSession.setAttribute("directory", directory);
		userSession.setAttribute("folder", folder);
		userSession.setAttribute("fileTypes", fileTypes);
		return "small";
	}

	/**
	 * Builds entries for the music player from each record's public path. Both quote characters in
	 * names are replaced, because play() turns the JSON double quotes into single quotes and a
	 * quote in a name would break the resulting string. vogue, lrc and singer are fixed values.
	 */
	public void getMusicMap(List<LanririxAttachment> attachments) {
		for (LanririxAttachment lanririxAttachment : attachments) {
			String path = getUploadPath() + lanririxAttachment.getFilePath()
					+ lanririxAttachment.getFileName();
			Map<String, Object> attMap = new HashMap<>();
			attMap.put("vogue", "0");
			attMap.put("url", path);
			attMap.put("name", lanririxAttachment.getName().replaceAll("'|\"", "‘"));
			attMap.put("lrc", "");
			attMap.put("singer", "exmayer");
			items.add(attMap);
		}
	}

	public List<LanririxFile> getLanririxFiles() {
		return lanririxFiles;
	}

	public void setLanririxFiles(List<LanririxFile> lanririxFiles) {
		this.lanririxFiles = lanririxFiles;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getPathname() {
		return pathname;
	}

	public void setPathname(String pathname) {
		this.pathname = pathname;
	}

	public String getDirPath() {
		return dirPath;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setDoc(java.io.File file) {
		this.doc = file;
	}

	public void setDocFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDocContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getContentType() {
		return contentType;
	}

	public String getTargetFileName() {
		return targetFileName;
	}

	public void setTargetFileName(String targetFileName) {
		this.targetFileName = targetFileName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public double getPercent() {
		return percent;
	}

	public void setPercent(double percent) {
		this.percent = percent;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<LanririxAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<LanririxAttachment> attachments) {
		this.attachments = attachments;
	}

	public LanririxAttachment getAttachment() {
		return attachment;
	}

	public void setAttachment(LanririxAttachment attachment) {
		this.attachment = attachment;
	}

	public String getVogue() {
		return vogue;
	}

	public void setVogue(String vogue) {
		this.vogue = vogue;
	}

	public String getLrc() {
		return lrc;
	}

	public void setLrc(String lrc) {
		this.lrc = lrc;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Map<String, Object>> getPictureItems() {
		return pictureItems;
	}

	public void setPictureItems(List<Map<String, Object>> pictureItems) {
		this.pictureItems = pictureItems;
	}

	public String getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(String maxLimit) {
		this.maxLimit = maxLimit;
	}

	public String getMinLimit() {
		return minLimit;
	}

	public void setMinLimit(String minLimit) {
		this.minLimit = minLimit;
	}

	/**
	 * message holds whatever getNetFileSize returns for url.
	 */
	public String size() {
		message =LanririxFileUtil.getNetFileSize(url);
		return "ajaxSuccess";
	}

	/**
	 * Plays the mp3 records of folder 3 for the current site and system. After serialization every
	 * square bracket is removed and double quotes become single quotes, so [{"a":"b"}] becomes
	 * {'a':'b'}; brackets inside values are removed as well.
	 */
	public String play() throws JSONException {
		attachments = attachmentService.getAttachments(3L, "mp3", this.getSiteId(),this.getSystemId());
		getMusicMap(attachments);
		message = JSONUtil.serialize(items).replaceAll("\\[|\\]", "").replaceAll("\"", "'");
		return "play";
	}

}
