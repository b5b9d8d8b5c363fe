/*
 * Front controller that takes an uploaded file from the request and stores it under a directory
 * held in the session attribute filePath. exmayer() copies the file into a date-based or avatar
 * subdirectory under a generated name and reports the relative path, either plain or as JSON
 * depending on library. lanririx() hands storage to the upload utility and also keeps its JSON
 * result in the session. single() and many() only choose the template, and single() also sets the
 * session upload limits to one file. The upload framework fills doc, fileName and contentType
 * through the setDoc setters before an action runs.
 */
package com.lanririx.file.attachment.web.action;

import com.lanririx.file.base.LanririxBaseFileFrontAction;
import com.lanririx.file.util.LanririxFileUploadUtil;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.file.uploadAction")
public class LanririxFileUploadFrontAction extends
		LanririxBaseFileFrontAction<Object, Long> {
	private static final long serialVersionUID = 1L;
	private String fileTypes;
	private String fileSize;
	private String maxLimit;
	private String minLimit;
	private String message;
	private String result;
	private File doc;
	private String fileName;
	private String contentType;
	private String dir;
	private String targetFileName;
	/**
	 * Chooses the reply format in exmayer(): images, many, style or download (in any case) give
	 * JSON, and anything else gives a bare path.
	 */
	private String library;
	private String target;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Stores "1" as both the minimum and maximum limit in the session before showing the
	 * single-upload template.
	 */
	public String single() {
		contextProvider.setSessionAttribute("minLimit", "1");
		contextProvider.setSessionAttribute("maxLimit", "1");
		this.templatePath = "/WEB-INF/lanririx/template/lanririx/admin/default/file/upload/single.html";
		return "single";
	}

	/**
	 * Uses the same template as single() but leaves the session limits untouched.
	 */
	public String many() {
		this.templatePath = "/WEB-INF/lanririx/template/lanririx/admin/default/file/upload/single.html";
		return "many";
	}

	/**
	 * The target directory is the session filePath plus a year-month-day path, or plus /avatar/
	 * when result is avatar; missing directories are created before copying.
	 */
	public String exmayer() throws IOException, JSONException {
		this.templatePath = "/WEB-INF/lanririx/template/lanririx/admin/default/file/upload/lanririx.html";
		String filePath = (String) contextProvider
				.getSessionAttribute("filePath");
		String ymd = LanririxStringUtil.getYMDPath();
		Map<String, String> map;
		if (LanririxStringUtil.isNotEmpty(result)
				&& result.equals("avatar")) {
			ymd = "/avatar/";
		}
		String targetDirectory = filePath + ymd;
		if (!new File(targetDirectory).exists()) { // 判断是否存在该目录，不存在创建。
			new File(targetDirectory).mkdirs();
		}
		// The stored name comes from generateFileName applied to the original name, and dir
		// records the full target path for the view.
		targetFileName = LanririxFileUtil.generateFileName(fileName);
		setDir(targetDirectory + targetFileName);
		File target = new File(targetDirectory, targetFileName);
		// 复制文件到指定目录下
		FileUtils.copyFile(doc, target);
		map = new HashMap<String, String>();
		// Both JSON branches build the same map: the original name passed through getNotExtName,
		// and a URL relative to filePath. Example: with result avatar and library images, url
		// becomes /avatar/ followed by the generated name.
		if (LanririxStringUtil.isNotEmpty(library)
				&& (library.equalsIgnoreCase("images")
						|| library.equalsIgnoreCase("many") || library
							.equalsIgnoreCase("style"))) {
			map.put("fileName", LanririxFileUtil.getNotExtName(fileName));
			map.put("url", ymd + targetFileName);
			this.message = JSONUtil.serialize(map);

		} else if (LanririxStringUtil.isNotEmpty(library)
				&& library.equalsIgnoreCase("download")) {
			map.put("fileName", LanririxFileUtil.getNotExtName(fileName));
			map.put("url", ymd + targetFileName);
			this.message = JSONUtil.serialize(map);
		} else {
			// Other libraries, including none, get the bare relative path as the message.
			this.message = ymd + targetFileName;
		}
		return "lanririx";
	}

	/**
	 * Stores the upload through LanririxFileUploadUtil.upload under the session filePath, then
	 * wraps the returned value with the original file name as JSON. Without a filePath it stops
	 * early and clears both the message and the session fileName.
	 */
	public String lanririx() throws IOException {
		this.templatePath = "/WEB-INF/lanririx/template/lanririx/admin/default/file/upload/lanririx.html";
		System.out.println(this.getCurrentUrl() + "  SessionId:"
				+ contextProvider.getSessionId(false));
		LanririxSOP.debug(this.getCurrentUrl());
		String filePath = (String) contextProvider
				.getSessionAttribute("filePath");
		String ofilePath = (String) contextProvider
				.getSessionAttribute("ofilePath");
		if (LanririxStringUtil.isEmpty(filePath)) {
			System.out.println("filePath不能为空！");
			this.message = "";
			contextProvider.setSessionAttribute("fileName", message);
			return "lanririx";
		}
		// After this step ofilePath matches filePath, ignoring case; it is written only when it is
		// missing or differs.
		if (ofilePath == null) {
			contextProvider.setSessionAttribute("ofilePath", filePath);
		} else if (!filePath.equalsIgnoreCase(ofilePath)) {
			contextProvider.setSessionAttribute("ofilePath", filePath);
		}
		this.message = LanririxFileUploadUtil.upload(doc, filePath, fileName);
		String ymd = LanririxStringUtil.getYMDPath();
		Map<String, String> map = new HashMap<String, String>();
		map.put("fileName", this.fileName);
		map.put("url", this.message);
		// If serialization fails, the stack trace is printed and message keeps the bare upload
		// result, which is still stored in the session.
		try {
			this.message = JSONUtil.serialize(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		contextProvider.setSessionAttribute("fileName", message);
		return "lanririx";
	}

	public void setDoc(File file) {
		this.doc = file;
	}

	/**
	 * Struts file upload binds the original name and content type through the docFileName and
	 * docContentType properties, which are named after the doc field; renaming doc means renaming
	 * these setters too.
	 */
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

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public String getLibrary() {
		return library;
	}

	@Override
	public void setLibrary(String library) {
		this.library = library;
	}

	@Override
	public String getFileTypes() {
		return fileTypes;
	}

	public void setFileTypes(String fileTypes) {
		this.fileTypes = fileTypes;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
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

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
