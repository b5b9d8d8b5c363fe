/*
 * Handles guestbook administration: listing with search, create, edit, delete, shield toggle and
 * reply. Request parameters are bound into the fields, and each action method reads them and calls
 * the guestbook service. It returns a result name, or the inherited lanririx() result after
 * writes. Every list query is limited to the current site and system.
 */
package com.lanririx.ims.guestbook.web.action;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.ims.base.LanririxBaseImsAdminAction;
import com.lanririx.ims.guestbook.entity.LanririxGuestbook;
import com.lanririx.ims.guestbook.service.LanririxGuestbookService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * 留言本后台action
 * 
 * 
 */
@Scope("prototype")
@Controller("lanririx.admin.ims.guestbookAction")
public class LanririxGuestbookAdminAction extends LanririxBaseImsAdminAction<LanririxGuestbook, Long> {
	private static final long serialVersionUID = 1L;

	/**
	 * Injected service that every action method uses.
	 */
	@Autowired
	private LanririxGuestbookService guestbookService;

	/**
	 * Bound from the request for save, update and reply; edit also fills it from the store.
	 */
	private LanririxGuestbook guestbook;
	private String keywords;
	private String beginTime;
	private String endTime;
	/**
	 * Names of the entity properties that keywords is matched against.
	 */
	private String[] fields;
	private String publisher;

	// 列表
	public String list() {
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		// Keyword search runs only when both keywords and at least a fields array are present.
		// Each field gets a LIKEOR filter, so any matching field qualifies. lanririxResult keeps
		// the joined names, for example {"title","content"} becomes "title,content".
		if (LanririxStringUtil.isNotEmpty(this.keywords) && this.fields != null) {
			this.lanririxResult = LanririxStringUtil.arrToString(this.fields, ",");
			for (String field : fields) {
				propertyFilters.add(new LanririxPropertyFilter(field, this.keywords, "LIKEOR"));
			}
		}
		if (LanririxStringUtil.isNotEmpty(this.publisher)) {
			propertyFilters.add(new LanririxPropertyFilter("username", this.publisher, "LIKEOR"));
		}
		// The date range applies only when both ends are given, and it is passed as one
		// "begin_end" string.
		if (LanririxStringUtil.isNotEmpty(this.beginTime) && LanririxStringUtil.isNotEmpty(this.endTime)) {
			propertyFilters.add(new LanririxPropertyFilter("publishTime", this.beginTime + "_" + this.endTime, "BETWEEN"));
		}
		// Scopes the listing to the current site and system.
		propertyFilters.add(new LanririxPropertyFilter("websiteId", this.getSiteId(), "eq"));
		propertyFilters.add(new LanririxPropertyFilter("systemId", this.getSystemId(), "eq"));
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
		orderFilters.add(new LanririxOrderFilter("publishTime", "DESC"));
		pager.setOrderFilters(orderFilters);
		pager.setPropertyFilters(propertyFilters);
		// The pager is replaced by the service's filled copy, which the view reads.
		pager = guestbookService.findByPager(pager);
		return "list";
	}

	public String add() {
		return "add";
	}

	// 保存
	public String save() {
		// Publish time, site and system are set on the server, and any request values for them are
		// overwritten.
		this.guestbook.setPublishTime(new Date());
		this.guestbook.setWebsiteId(this.getSiteId());
		this.guestbook.setSystemId(this.getSystemId());
		guestbookService.save(this.guestbook);
		return lanririx();
	}

	// 编辑
	public String edit() {
		this.guestbook = guestbookService.findById(id);
		return "edit";
	}

	// 更新
	public String update() {
		guestbookService.updateDefault(this.guestbook);
		return lanririx();
	}

	// 删除
	public String delete() {
		// A delete that hits a foreign-key reference is turned into an action error rather than an
		// exception. The response still continues to the ajax or normal result.
		try {
			if (this.ids != null) {
				guestbookService.deleteById(this.ids);
			}
		} catch (DataIntegrityViolationException e) {
			this.addActionError("记录已被引用，不能删除!");
		}
		if (this.ajax) {
			return "ajaxSuccess";
		}
		return lanririx();
	}

	// 屏蔽
	public String shield() {
		// Delegates to the service toggle; a null id does nothing there.
		guestbookService.shield(this.id);
		if (this.ajax) {
			return "ajaxSuccess";
		}
		return "shield";
	}

	// 回复
	public String reply() {
		// Stamps the reply with the logged-in user and the current time, then saves the whole
		// bound entry.
		this.guestbook.setReplyer(this.getUsername());
		this.guestbook.setReplyerId(this.getUserId());
		this.guestbook.setReplyTime(new Date());
		guestbookService.updateDefault(this.guestbook);
		if (this.ajax) {
			return "ajaxSuccess";
		}
		return "replySuccess";
	}

	// getter & setter
	public LanririxGuestbook getGuestbook() {
		return guestbook;
	}

	public void setGuestbook(LanririxGuestbook guestbook) {
		this.guestbook = guestbook;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String[] getFields() {
		return fields;
	}

	public void setFields(String[] fields) {
		this.fields = fields;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
}
