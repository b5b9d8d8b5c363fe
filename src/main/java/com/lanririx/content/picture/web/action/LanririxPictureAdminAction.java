/*
 * Struts2 admin action for picture-gallery content, created per request as a prototype bean. add
 * and edit put upload settings into the session and load the channel or picture for the form. save
 * and update turn a posted JSON array of uploaded images into ordered group entries, attach them
 * to the picture and persist it. delGroup, group and updateGroup work on single entries, and in
 * ajax mode the bound objects are cleared before ajaxSuccess is returned.
 */
package com.lanririx.content.picture.web.action;

import com.lanririx.cms.content.web.action.LanririxContentAdminAction;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.content.picture.entity.LanririxPictureGroup;
import com.lanririx.content.picture.service.LanririxPictureGroupService;
import com.lanririx.content.picture.service.LanririxPictureService;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.util.sort.LanririxSortComparator;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.content.pictureAction")
public class LanririxPictureAdminAction extends LanririxContentAdminAction<LanririxPicture> {
	private static final long serialVersionUID = 1L;
	private LanririxPictureGroup pictureGroup;
	private LanririxPicture picture;
	/**
	 * Raw JSON array of image descriptors posted by the form; save and update read it.
	 */
	private String json;

	@Autowired
	private LanririxPictureGroupService pictureGroupService;
	/**
	 * 组图设置
	 * @return
	 */
	public String add() {
		// Stores the uploader settings in the session: allowed image extensions, the size setting,
		// empty limits and library, and a target directory made of the upload root plus the
		// getYMDPath path. The channel is loaded only when a channelId was posted.
		contextProvider.setSessionAttribute("fileTypes", "*.jpg;*.jpeg;*.gif;*.png;*.bmp");
		contextProvider.setSessionAttribute("fileSize", "10");
		contextProvider.setSessionAttribute("minLimit", "");
		contextProvider.setSessionAttribute("maxLimit", "");
		contextProvider.setSessionAttribute("library", "");
		contextProvider.setSessionAttribute("filePath", new StringBuilder().append(LanririxWebsiteAdapter.getUploadDirectory()).append("/").append(LanririxStringUtil.getYMDPath()).toString());
		if (channelId != null) {
			channel = channelService.findById(channelId);
		}
		return "add";
	}

	/**
	 * json格式化组图信息
	 * 
	 * <pre>
	 *   [{desc=, path=, small=, src=}, {desc=, path=, small=, src=}]
	 * </pre>
	 */
	public String save() {
		try {
			// The TreeSet uses the same comparator as the entity mapping, so entries it reports as
			// equal are kept only once.
			SortedSet<LanririxPictureGroup> pictureGroups = new TreeSet<LanririxPictureGroup>(new LanririxSortComparator());
			@SuppressWarnings("unchecked")
			List<Map<String, String>> list = (ArrayList<Map<String, String>>) JSONUtil.deserialize(json);
			int sort = 1;
			for (Map<String, String> map : list) {
				// sort is raised before use, so the first entry gets 2 and the second 3; an entry
				// skipped below still uses up its number.
				sort++;
				LanririxPictureGroup pictureGroup = new LanririxPictureGroup();
				String desc = LanririxStringUtil.toDBC(map.get("desc"));
				String src = map.get("src");
				String path = map.get("path");
				String small = map.get("small");
				String name = LanririxFileUtil.getFileName(src);
				// The file path is the upload root + path + src; for path "/a/" and src "b.jpg" it
				// is the root followed by "/a/b.jpg".
				String fileName = new StringBuilder().append(LanririxWebsiteAdapter.getUploadDirectory()).append(path).append(src).toString();
				// The directory check runs before the file size is read, so no size is computed
				// for a file outside the upload root.
				if (!LanririxFileUtil.isInDirectory(LanririxWebsiteAdapter.getUploadDirectory(), fileName)) {
					continue;// 上传目录以外的图片跳过
				}
				String smallName = LanririxFileUtil.getFileName(small);
				String suffix = LanririxFileUtil.getExtNoPoint(src);
				String fileSize = LanririxFileUtil.countFileSize(fileName);
				pictureGroup.setName(name);
				pictureGroup.setThumbnail(smallName);
				pictureGroup.setFileSize(fileSize);
				pictureGroup.setPath(getUploadRelativePath("front"));
				pictureGroup.setYmdPath(path);
				pictureGroup.setSuffix(suffix);
				// sourceUrl joins getUploadPath() with the same path and src used for the file
				// check.
				pictureGroup.setSourceUrl(new StringBuilder().append(getUploadPath()).append(path).append(src).toString());
				pictureGroup.setAddTime(new Date());
				pictureGroup.setModifyUser("");
				pictureGroup.setModifyTime(new Date());
				pictureGroup.setDescription(desc);
				pictureGroup.setSort(sort);
				pictureGroup.setViews(0);
				// The back-reference fills the owning side of the mappedBy link, and the cascade
				// on the picture saves the entries with it.
				pictureGroup.setPicture(picture);
				pictureGroups.add(pictureGroup);
			}
			picture.setPictureGroup(pictureGroups);
			picture.setSiteId(getSiteId());
			picture.setPublisher(getUsername());
			// The thumbnail is taken from the first entry in comparator order, or null when no
			// image passed the directory check.
			picture.setThumbnail(pictureGroups.isEmpty() ? null : pictureGroups.first().getSmallPictureUrl());
			setContentAccess(picture);
			getPictureService().save(picture);
			lanririx = "success";
		} catch (JSONException e) {
			lanririx = "fail";
		}
		// In ajax mode the bound objects are cleared and ajaxSuccess is returned whether the save
		// succeeded or failed.
		if(ajax){
			channel = null;
			picture = null;
			content = null;
			roots = null;
			pictureGroup = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}
	
	/**
	 * 加载修改的内容
	 * @return
	 */
	public String edit() {
		// Only the target directory is reset here; the other uploader settings keep what the
		// session already holds.
		contextProvider.setSessionAttribute("filePath", new StringBuilder().append(LanririxWebsiteAdapter.getUploadDirectory()).append("/").append(LanririxStringUtil.getYMDPath()).toString());
		picture = getPictureService().findById(id);
		return "edit";
	}
	
	/**
	 * 更新组图
	 * @return
	 */
	public String update() {
		// The bound picture's own fields are written first, even when json is empty; the group
		// entries are rebuilt only when json is present.
		getPictureService().updateDefault(picture);
		if (LanririxStringUtil.isNotEmpty(json)) {
			SortedSet<LanririxPictureGroup> pictureGroups = new TreeSet<LanririxPictureGroup>(new LanririxSortComparator());
			try {
				// The picture is reloaded by id, so the entries built below attach to the
				// persisted instance rather than the request-bound one.
				picture = getPictureService().findById(id);
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list = (ArrayList<Map<String, String>>) JSONUtil.deserialize(json);
				// Here the numbering starts from 0 and is raised before use, so the first listed
				// entry gets sort 1.
				int sort = 0;
				for (Map<String, String> map : list) {
					sort++;
					String desc = LanririxStringUtil.toDBC(map.get("desc"));
					String src = map.get("src");
					String path = map.get("path");
					String small = map.get("small");
					LanririxPictureGroup pictureGroup = null;
					// An id containing "lanririx_" creates a new entry. Any other id is parsed as
					// a number and loads the stored entry, so such an id must be numeric.
					if (map.get("id").indexOf("lanririx_") == -1) {
						pictureGroup = pictureGroupService.findById(new Long(map.get("id")));
					} else {
						pictureGroup = new LanririxPictureGroup();
					}
					String name = LanririxFileUtil.getFileName(src);
					String fileName = new StringBuilder().append(LanririxWebsiteAdapter.getUploadDirectory()).append(path).append(src).toString();
					if (!LanririxFileUtil.isInDirectory(LanririxWebsiteAdapter.getUploadDirectory(), fileName)) {
						continue;// 上传目录以外的图片跳过
					}
					String smallName = LanririxFileUtil.getFileName(small);
					String suffix = LanririxFileUtil.getExtNoPoint(src);
					String fileSize = LanririxFileUtil.countFileSize(fileName);
					pictureGroup.setName(name);
					pictureGroup.setThumbnail(smallName);
					pictureGroup.setFileSize(fileSize);
					pictureGroup.setPath(getUploadRelativePath("front"));
					pictureGroup.setYmdPath(path);
					pictureGroup.setSuffix(suffix);
					pictureGroup.setSourceUrl(new StringBuilder().append(getUploadPath()).append(path).append(src).toString());
					pictureGroup.setModifyUser("");
					pictureGroup.setModifyTime(new Date());
					pictureGroup.setDescription(desc);
					pictureGroup.setSort(sort);
					pictureGroup.setPicture(picture);
					pictureGroups.add(pictureGroup);
				}
				// The whole set is replaced, so existing entries missing from json are no longer
				// in the picture's collection.
				picture.setPictureGroup(pictureGroups);
				setContentAccess(picture);
				getPictureService().saveOrUpdate(picture);
			} catch (JSONException e) {
				// On bad JSON the result becomes "error", but the earlier updateDefault has
				// already been applied.
				lanririx = "error";
			}
		}
		if(ajax){
			// In ajax mode any result other than "error" is reported as success.
			lanririx = "error".equals(lanririx) ? lanririx : "success";
			picture = null;
			pictureGroup = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}

	/**
	 * 刪除組圖圖片
	 * @return
	 */
	public String delGroup() {
		// id here is the group entry's id, not the picture's.
		pictureGroupService.deleteById(id);
		if(ajax){
			picture = null;
			pictureGroup = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}
	/**
	 * 组图信息描述加载
	 * @return
	 */
	public String group() {
		// Loads the single entry by id so the description form can show it.
		pictureGroup = pictureGroupService.findById(id);
		return "group";
	}
	/**
	 * 保存修改的组图描述
	 * @return
	 */
	public String updateGroup() {
		// Writes the bound pictureGroup through updateDefault and answers ajaxSuccess whatever the
		// ajax flag is.
		pictureGroupService.updateDefault(pictureGroup);
		return "ajaxSuccess";
	}
	
	/**
	 * This getter is excluded from JSON serialization. It returns the inherited content service,
	 * cast to the picture type, and that cast holds once setPictureService has supplied it.
	 */
	@JSON(serialize = false)
	public LanririxPictureService getPictureService() {
		return (LanririxPictureService) super.getContentService();
	}

	@Autowired
	public void setPictureService(LanririxPictureService pictureService) {
		super.setContentService(pictureService);
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public LanririxPicture getPicture() {
		return picture;
	}

	public void setPicture(LanririxPicture picture) {
		this.picture = picture;
	}

	public LanririxPictureGroup getPictureGroup() {
		return pictureGroup;
	}

	public void setPictureGroup(LanririxPictureGroup pictureGroup) {
		this.pictureGroup = pictureGroup;
	}
}
