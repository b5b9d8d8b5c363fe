/*
 * Serves the member pages for picture albums: add and edit forms that store upload settings in the
 * session, a list of the logged-in user's own albums, and save and update handlers that turn a
 * JSON array of uploaded images into picture-group entries of the album. It also serves a public
 * view of one passed album. The add, edit, list, save and update handlers each send a visitor who
 * is not logged in to the login page before using the service. Save and update check each image
 * path against the upload directory before building its entry. The picture, json, title and status
 * fields are the handlers' inputs and are set through their setters, and the service is the
 * inherited content service cast to the picture service.
 */
package com.lanririx.content.picture.web.action;

import com.lanririx.cms.content.web.action.LanririxContentFrontAction;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.content.picture.entity.LanririxPictureGroup;
import com.lanririx.content.picture.service.LanririxPictureGroupService;
import com.lanririx.content.picture.service.LanririxPictureService;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.file.util.LanririxFileUtil;
import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.sort.LanririxSortComparator;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxContentPager;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 
 * <b>功能：</b>图集管理Action<br>
 */
@Scope("prototype")
@Controller("lanririx.front.content.pictureAction")
public class LanririxPictureFrontAction extends LanririxContentFrontAction<LanririxPicture> {
	private static final long serialVersionUID = 1L;
	@Autowired
	private LanririxPictureGroupService pictureGroupService;// 图集Service
	private LanririxContentPager contentPager;
	private LanririxPicture picture;// 图集
	private String status;// 状态
	private String title;// 标题
	/**
	 * Holds a JSON array of objects with desc, src, path and small keys, plus an id key for
	 * update, which save and update parse into entries.
	 */
	private String json;// json格式数据

	/**
	 * 
	 * <b>功能：</b>添加<br>
	 * 
	 * @return<br>
	 */
	public String save() {
		// Each member handler starts with this check and returns the login result before touching
		// any service.
		if (!this.hasLogin()) {
			return toLogin();
		}
		try {
			SortedSet<LanririxPictureGroup> pictureGroups;
			List<Map<String, String>> list;
			// A TreeSet with the sort comparator keeps the entries ordered and keeps only one of
			// any two entries that the comparator treats as equal.
			pictureGroups = new TreeSet<LanririxPictureGroup>(new LanririxSortComparator());
			// Deserialize must yield a list of string maps; a malformed string raises
			// JSONException, which skips the whole save and sets the result to fail.
			list = (ArrayList<Map<String, String>>) JSONUtil.deserialize(json);
			BufferedImage image = null;
			// The counter is incremented before use, so the first entry gets sort 2 and the second
			// gets 3; skipped entries still use up a number.
			int sort = 1;
			for (Map<String, String> map : list) {
				sort++;
				LanririxPictureGroup pictureGroup = new LanririxPictureGroup();
				String desc = LanririxStringUtil.toDBC(map.get("desc"));
				String src = map.get("src");
				String path = map.get("path");
				String small = map.get("small");
				String name = LanririxFileUtil.getFileName(src);
				// The absolute path joins the upload directory, path and src, so path "a/" with
				// src "b.jpg" gives the upload directory followed by a/b.jpg.
				String fileName = LanririxWebsiteAdapter.getUploadDirectory() + path + src;
				// An entry whose joined path falls outside the upload directory is dropped before
				// any file is read.
				if (!LanririxFileUtil.isInDirectory(LanririxWebsiteAdapter.getUploadDirectory(), fileName)) {
					continue;// 上传目录以外的图片跳过
				}
				try {
					File file = new File(fileName);
					// ImageIO.read raises IOException on a file it cannot read, and that drops
					// only this entry.
					image = ImageIO.read(file);
					String smallName = LanririxFileUtil.getFileName(small);
					String suffix = LanririxFileUtil.getExtNoPoint(src);
					String fileSize = LanririxFileUtil.countFileSize(fileName);
					pictureGroup.setName(name);// 图片名称
					pictureGroup.setThumbnail(smallName);// 缩略图文件名
					pictureGroup.setFileSize(fileSize);// 文件大小
					// The entry keeps the site's relative upload path and the per-image path
					// apart, and its source URL is getUploadPath() followed by path and src.
					pictureGroup.setPath(LanririxWebsiteAdapter.getUploadRelativePath());// 附件相对路径
					pictureGroup.setYmdPath(path);// 年月日日期的路径
					pictureGroup.setSuffix(suffix);// 图片类型
					pictureGroup.setSourceUrl(getUploadPath() + path + src);// 图片访问路径
					pictureGroup.setAddTime(new Date());// 添加时间
					pictureGroup.setModifyUser("");// 修改人
					pictureGroup.setModifyTime(new Date());// 修改时间
					pictureGroup.setDescription(desc);// 图片描述
					pictureGroup.setSort(sort);// 排序
					pictureGroup.setViews(0);// 浏览数
					// Each entry refers back to the album, and the album receives the whole set
					// after the loop.
					pictureGroup.setPicture(picture);// 设置图片
					pictureGroups.add(pictureGroup);// 保存图集
				} catch (IOException e) {
					// 读取失败的图片跳过
				}
			}
			picture.setPictureGroup(pictureGroups);// 设置图集
			picture.setSiteId(getSiteId());// 所属站点
			picture.setPublisher(getUsername());// 投稿者
			// The cover is the small-picture URL of the first entry in comparator order, or null
			// when the array was empty or every entry was skipped.
			picture.setThumbnail(pictureGroups.isEmpty() ? null : pictureGroups.first().getSmallPictureUrl());// 封面
			// The publisher is set to the current username, and list, edit and update later match
			// against that value.
			getPictureService().save(picture);// 持久化
			lanririx = "success";
		} catch (JSONException e) {
			lanririx = "fail";
		}
		// aJax请求，则跳转到操作成功页面
		if (ajax) {
			// Only the ajax path clears channel, picture, content and roots before returning; the
			// other path redirects to the member list.
			channel = null;
			picture = null;
			content = null;
			roots = null;
			return "ajaxSuccess";
		}
		return redirect(getSitePath() + "/lanririx/content/picture/list/");
	}

	/**
	 * 
	 * <b>功能：</b>查看图集<br>
	 * 
	 * @return<br>
	 * @throws JSONException
	 */
	public String lanririx() throws JSONException {
		String title = "";
		try {
			// Only an album with status "passed" is shown; a missing album or any other status
			// gives the not-exist error.
			picture = getPictureService().findById(id);// 根据ID找到图集
			// 如果当前图集并非已审核通过的状态，则提示异常
			if (picture == null || !picture.getStatus().equals("passed")) {
				title = "common.page.not-exist";
				return errorMessage(title);
			}
			// 访问控制
			String msg = accessValidate(picture);
			// A non-empty message from accessValidate ends the request with that message as a
			// warning.
			if (LanririxStringUtil.isNotEmpty(msg)) {
				return warningMessage(msg);
			}
			// 文档浏览数加一
			picture.setViews(picture.getViews() + 1L);
		} catch (Exception e) {
		}
		// The view template is also used when anything in the try block throws, because that catch
		// takes no action.
		templatePath = LanririxTemplateAdapter.getTemplateRootPath() + "/content/picture/content.html";
		return "lanririx";
	}

	/**
	 * 
	 * <b>功能：</b>跳转到添加页面<br>
	 * 
	 * @return<br>
	 */
	public String add() {
		if (!this.hasLogin()) {
			return toLogin();
		}
		// 设置配置信息
		contextProvider.setSessionAttribute("fileTypes", "*.jpg;*.jpeg;*.gif;*.png;*.bmp");
		// Add and edit store the same upload settings in the session: allowed extensions, a size
		// value of "5", and empty limit and library values.
		contextProvider.setSessionAttribute("fileSize", "5");
		contextProvider.setSessionAttribute("minLimit", "");
		contextProvider.setSessionAttribute("maxLimit", "");
		contextProvider.setSessionAttribute("library", "");
		// The upload folder is the upload directory, then /userdate/, then the user id passed
		// through formatNO with width 4, then getYMDPath; Integer.valueOf throws
		// NumberFormatException if the id text is not an int.
		contextProvider.setSessionAttribute("filePath", LanririxWebsiteAdapter.getUploadDirectory() + "/userdate/" + LanririxStringUtil.formatNO(Integer.valueOf("" + getUserId()).intValue(), 4) + "/" + LanririxStringUtil.getYMDPath());
		templatePath = LanririxTemplateAdapter.getTemplateRootPath() + "/member/content/picture/add.html";
		code = "center";
		return "add";
	}

	/**
	 * 
	 * <b>功能：</b>图集列表<br>
	 * 
	 * @return<br>
	 */
	@Override
	public String list() {
		if (!this.hasLogin()) {
			return toLogin();
		}
		// A page size of exactly 15 becomes 12; any other value is used as given.
		if (pageSize == 15) {
			pageSize = 12;
		}
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		// The filters limit the page to the current site, to the logged-in user as publisher and
		// to albums that are not deleted.
		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));// 当前站点
		propertyFilters.add(new LanririxPropertyFilter("publisher", getUsername(), "EQ"));// 发布者为当前用户
		propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));// 不是已删除的数据
		if (LanririxStringUtil.isNotEmpty(title)) {
			propertyFilters.add(new LanririxPropertyFilter("title", title, "LIKEOR"));// 标题
		}
		// An empty status or "all" adds no status filter, so albums of every status are listed.
		if (LanririxStringUtil.isNotEmpty(status) && !status.equals("all")) {
			propertyFilters.add(new LanririxPropertyFilter("status", status, "EQ"));// 状态
		}
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
		orderFilters.add(new LanririxOrderFilter("publishTime", "DESC"));// 按发布时间倒序
		pager.setOrderFilters(orderFilters);
		pager.setPropertyFilters(propertyFilters);
		pager.setPageNo(pageNo);
		pager.setPageSize(pageSize);
		// The service returns the filled pager, and that pager replaces the field used by the
		// template.
		pager = getPictureService().findByPager(pager);
		templatePath = LanririxTemplateAdapter.getTemplateRootPath() + "/member/content/picture/list.html";
		code = "center";
		return "list";
	}

	/**
	 * 
	 * <b>功能：</b>跳转到编辑页面<br>
	 * 
	 * @return<br>
	 */
	public String edit() {
		if (!this.hasLogin()) {
			return toLogin();
		}
		// 设置配置信息
		contextProvider.setSessionAttribute("fileTypes", "*.jpg;*.jpeg;*.gif;*.png;*.bmp");
		contextProvider.setSessionAttribute("fileSize", "5");
		contextProvider.setSessionAttribute("minLimit", "");
		contextProvider.setSessionAttribute("maxLimit", "");
		contextProvider.setSessionAttribute("library", "");
		contextProvider.setSessionAttribute("filePath", LanririxWebsiteAdapter.getUploadDirectory() + "/userdate/" + LanririxStringUtil.formatNO(Integer.valueOf("" + getUserId()).intValue(), 4) + "/" + LanririxStringUtil.getYMDPath());
		// The upload settings above are stored in the session even when this lookup then fails.
		picture = getPictureService().findById(id);
		// Only the publisher may edit; a missing album and another user's album both give the same
		// not-exist error.
		if (picture == null || !getUsername().equals(picture.getPublisher())) {
			return errorMessage("common.page.not-exist");// 只能编辑自己的图集
		}
		templatePath = LanririxTemplateAdapter.getTemplateRootPath() + "/member/content/picture/edit.html";
		code = "center";
		return "edit";
	}

	/**
	 * 
	 * <b>功能：</b>修改图集<br>
	 * 
	 * @return<br>
	 */
	public String update() {
		if (!this.hasLogin()) {
			return toLogin();
		}
		// Ownership is checked against the stored album found by the submitted id, not against any
		// publisher value that was submitted.
		LanririxPicture stored = getPictureService().findById(picture.getId());
		if (stored == null || !getUsername().equals(stored.getPublisher())) {
			return errorMessage("common.page.not-exist");// 只能修改自己的图集
		}
		// 更新图集信息
		getPictureService().updateDefault(picture);
		// The result is success once updateDefault has run; a later JSON failure changes it to
		// error but does not undo that update.
		lanririx = "success";
		// 如果图集数据不为空，则改变图集数据
		if (LanririxStringUtil.isNotEmpty(json)) {
			SortedSet<LanririxPictureGroup> pictureGroups;
			List<Map<String, String>> list;
			pictureGroups = new TreeSet<LanririxPictureGroup>(new LanririxSortComparator());
			try {
				// The album is reloaded after updateDefault, so the new set is attached to the
				// stored entity.
				picture = getPictureService().findById(picture.getId());// 编辑图集应该在原有信息上继续操作
				list = (ArrayList<Map<String, String>>) JSONUtil.deserialize(json);
				// Here the counter starts at 0, so the first entry gets sort 1; skipped entries
				// still use up a number.
				int sort = 0;
				for (Map<String, String> map : list) {
					sort++;
					String desc = LanririxStringUtil.toDBC(map.get("desc"));
					String src = map.get("src");
					String path = map.get("path");
					String small = map.get("small");
					LanririxPictureGroup pictureGroup = null;
					// An id that is non-empty and does not contain "lanririx_" is parsed as a Long
					// and refers to an existing entry; any other id means a new entry. Non-numeric
					// text makes new Long throw NumberFormatException, which the JSONException
					// catch does not handle.
					if (LanririxStringUtil.isNotEmpty(map.get("id")) && map.get("id").indexOf("lanririx_") == -1) {
						pictureGroup = pictureGroupService.findById(new Long(map.get("id")));// 根据ID找到已存在的图集实体
						// An existing entry is reused only if it belongs to this album; otherwise
						// the map is skipped.
						if (pictureGroup == null || pictureGroup.getPicture() == null || !picture.getId().equals(pictureGroup.getPicture().getId())) {
							continue;// 只改本图集的图片
						}
					} else {
						pictureGroup = new LanririxPictureGroup();// 新增的图集
					}
					String name = LanririxFileUtil.getFileName(src);
					String fileName = LanririxWebsiteAdapter.getUploadDirectory() + path + src;
					if (!LanririxFileUtil.isInDirectory(LanririxWebsiteAdapter.getUploadDirectory(), fileName)) {
						continue;// 上传目录以外的图片跳过
					}
					String smallName = LanririxFileUtil.getFileName(small);
					String suffix = LanririxFileUtil.getExtNoPoint(src);
					String fileSize = LanririxFileUtil.countFileSize(fileName);
					pictureGroup.setName(name);// 图片名称
					pictureGroup.setThumbnail(smallName);// 缩略图文件名
					pictureGroup.setFileSize(fileSize);// 文件大小
					pictureGroup.setPath(LanririxWebsiteAdapter.getUploadRelativePath());// 网站附件相对路径
					pictureGroup.setYmdPath(path);// 年月日日期的路径
					pictureGroup.setSuffix(suffix);// 图片类型
					pictureGroup.setSourceUrl(getUploadPath() + path + src);// 图片访问路径
					// addTime and views are not set here, so reused entries keep their earlier
					// values.
					pictureGroup.setModifyUser("");// 修改人
					pictureGroup.setModifyTime(new Date());// 修改时间
					pictureGroup.setDescription(desc);// 图片描述
					pictureGroup.setSort(sort);// 排序
					pictureGroup.setPicture(picture);// 设置图片
					pictureGroups.add(pictureGroup);// 保存图集
				}
				// The album's set is replaced by the entries built from this JSON, so entries not
				// listed in it are absent from the new set.
				picture.setPictureGroup(pictureGroups);// 设置图集
				getPictureService().saveOrUpdate(picture);// 持久化
			} catch (JSONException e) {
				lanririx = "error";
			}
		}
		// aJax请求，则跳转到操作成功页面
		if (ajax) {
			return "ajaxSuccess";
		}
		return redirect(getSitePath() + "/lanririx/content/picture/list/");
	}

	/******************************************************************************************************************************/
	/******************************************************* Getter And Setter *******************************************************/
	/******************************************************************************************************************************/
	/**
	 * @see 获取图集service
	 * @return
	 */
	@JSON(serialize = false)
	public LanririxPictureService getPictureService() {
		// The picture service is stored as the parent's content service, so this cast holds only
		// when setPictureService supplied it.
		return (LanririxPictureService) super.getContentService();
	}

	/**
	 * @see 注入图集service
	 * @param pictureService
	 */
	@Autowired
	public void setPictureService(LanririxPictureService pictureService) {
		super.setContentService(pictureService);
	}

	/**
	 * @see 获取图集查询的标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @see 设置图集查询的标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @see 获取图集查询的状态
	 * @return
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @see 设置图集查询的状态
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @see 获取文件上传json数据
	 * @return
	 */
	public String getJson() {
		return json;
	}

	/**
	 * @see 设置文件上传json数据
	 * @param json
	 */
	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * @see 获取图集
	 * @return
	 */
	public LanririxPicture getPicture() {
		return picture;
	}

	/**
	 * @see 设置图集
	 * @param picture
	 */
	public void setPicture(LanririxPicture picture) {
		this.picture = picture;
	}

	/**
	 * @see 获取分页对象
	 * @return
	 */
	public LanririxContentPager getContentPager() {
		return contentPager;
	}

	/**
	 * @see 设置分页对象
	 * @param contentPager
	 */
	public void setContentPager(LanririxContentPager contentPager) {
		this.contentPager = contentPager;
	}

}
