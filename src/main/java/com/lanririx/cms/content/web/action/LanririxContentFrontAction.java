package com.lanririx.cms.content.web.action;

import com.lanririx.cms.base.LanririxBaseCmsFrontAction;
import com.lanririx.cms.content.entity.LanririxContent;
import com.lanririx.cms.content.service.LanririxContentService;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.Map;

import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.front.cms.ContentAction")
public class LanririxContentFrontAction<T extends LanririxContent> extends LanririxBaseCmsFrontAction<T, Long> {

	private static final long serialVersionUID = 1L;
	
	protected LanririxContentService<T, Long> contentService;
	
	protected Integer row;
	
	/**
	 * ids takes precedence over id. If both are null, nothing is changed.
	 */
	public String remove() {
		if (ids != null) {
			contentService.removeByIds(ids);
		} else if (id != null) {
			contentService.removeById(id);
		}
		if (ajax == true) {
			channel = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}
	
	public String restore() {
		if (ids != null) {
			contentService.restoreByIds(ids);
		} else if (id != null) {
			contentService.restoreById(id);
		}
		if (ajax == true) {
			return "ajaxSuccess";
		}
		return "restoreSuccess";
	}
	
	public String delete() {
		try {
			if (ids != null) {	
				contentService.deleteById(ids);
			} else if (id != null) {
				contentService.deleteById(id);
			}
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		if (ajax == true) {
			channel = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}
	
	public String publish() {
		if (ids != null) {
			contentService.publishByIds(ids);
		} else if (id != null) {
			contentService.publishById(id);
		}
		if (ajax == true) {
			channel = null;
			return "ajaxSuccess";
		}
		return "publishSuccess";
	}

	public String unPublish() {
		if (ids != null) {
			contentService.unPublishByIds(ids);
		} else if (id != null) {
			contentService.unPublishById(id);
		}
		if (ajax == true) {
			channel = null;
			return "ajaxSuccess";
		}
		return "unPublishSuccess";
	}
	
	public String list() {
		// The pager is queried as supplied. No site or isDelete filters are added here, unlike the
		// admin list.
		pager = contentService.findByPager(pager);
		return "list";
	}
	
	@SuppressWarnings("unchecked")
	protected String accessValidate(T content) {
		Map<String, String> accessMap = content.getAccessMap();
		if (accessMap != null) {
			String groups = accessMap.get("groups");
			if (LanririxStringUtil.isNotEmpty(groups)) {
				Long groupId = getGroupId();
				if (groupId == null) {
					setRedirectUrl(currentUrl);
					return "ums.member.require-login";
				}
				// Entries are compared exactly as strings. For example, with groups "3,7", group 7
				// is allowed and group 5 gets the no-permission result. An entry with a space,
				// such as " 7", never matches.
				String[] groupIds = groups.split(",");
				Boolean isAccess = false;
				for (String gid : groupIds) {
					if (gid.equals(String.valueOf(groupId))) {
						isAccess = true;
						break;
					}
				}
				if (isAccess == false) {
					return "ums.member.group-no-pesmission";
				}
			}
		}
		return null;
	}
	
	/**
	 * Cookie 数量
	 */
	@Override
	public int getCookieCount() {
		return 0;
	}
	
	@Autowired
	public void setContentService(@Qualifier("lanririxContentServiceImpl")LanririxContentService<T, Long> contentService) {
		this.contentService = contentService;
	}
	@JSON(serialize = false)
	public LanririxContentService<T, Long> getContentService() {
		return contentService;
	}
	
	/** 内容代码 */
	protected String code;
	
	/** 内容实体 */
	protected LanririxContent content;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getRow() {
		return row;
	}

	public void setRow(Integer row) {
		this.row = row;
	}

	public LanririxContent getContent() {
		return content;
	}

	public void setContent(LanririxContent content) {
		this.content = content;
	}
	
}
