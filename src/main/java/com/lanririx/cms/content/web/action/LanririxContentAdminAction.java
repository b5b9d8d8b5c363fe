/*
 * Admin action for CMS content that turns request fields into property and order filters, hands
 * them to the shared pager and lets the content service fill it. The list, recycleBin and my
 * methods always limit results to the current site and an isDelete flag, and sort by publish time
 * descending. For batch operations a non-null ids array takes precedence over a single id. Several
 * ajax paths copy data into flat maps, strings or paging numbers and clear pager or channel before
 * returning ajaxSuccess. Other calls end with the inherited lanririx() or with a named result
 * string.
 */
package com.lanririx.cms.content.web.action;

import com.lanririx.cms.base.LanririxBaseCmsAdminAction;
import com.lanririx.cms.content.entity.LanririxContent;
import com.lanririx.cms.content.service.LanririxContentService;
import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.date.LanririxDateTimeUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * 内容ACTION
 * @param <T>
 * 
 */
@Scope("prototype")
@Controller("lanririx.cms.contentAction")
public class LanririxContentAdminAction<T extends LanririxContent> extends LanririxBaseCmsAdminAction<T, Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Injected through setContentService with the lanririxContentServiceImpl qualifier; all
	 * content queries and state changes in this action go through it.
	 */
	protected LanririxContentService<T, Long> contentService;
	
	protected LanririxContent content;
	
	protected Integer row;
	
	protected String title;
	
	/**
	 * The status, keywords, fields, beginTime and endTime fields are search inputs bound from the
	 * request and turned into filters. The publisher field is matched only by list and recycleBin.
	 */
	private String status;
	
	private String publisher;
	
	private String keywords;
	
	private String beginTime;
	
	private String endTime;
	
	private String[] fields;
	
	private String[] condition;
	
	private String[] orders;
	
	public static enum ContentStatus{
		all, draft, prepared, passed, checked, rejected, recycle
	}
	
	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	/**
	 * Filled by channel() with one id/title map per content. It starts empty, so a channel that
	 * has children yields an empty list.
	 */
	private List<Map<String, Object>> maps = new ArrayList<Map<String,Object>>();

	public List<Map<String, Object>> getMaps() {
		return maps;
	}

	public void setMaps(List<Map<String, Object>> maps) {
		this.maps = maps;
	}

	/**
	 * When id is null, channel must already be set or getChildren() fails. Only a channel with no
	 * children has its contents fetched, filtered by the same id, the site and isDelete false.
	 */
	public String channel() {
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		if (id != null) { channel = channelService.findById(id); }
		if (channel.getChildren().size() == 0) {
			propertyFilters.add(new LanririxPropertyFilter("channel.id", id, "EQ"));
			List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
			propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));
			propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));
			orderFilters.add(new LanririxOrderFilter("publishTime", "DESC"));
			pager.setPropertyFilters(propertyFilters);
			pager.setOrderFilters(orderFilters);
			pager = contentService.findByPager(pager);
			for (T t : pager.getList()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", t.getId());
				map.put("title", t.getTitle());
				maps.add(map);
			}
		}
		channel = null;
		this.content = null;
		return "ajaxSuccess";
	}

	/**
	 * Filters are added only for inputs that are set. Site and isDelete false are always added, so
	 * an empty form lists every non-deleted content of the site, newest first.
	 */
	public String list() {
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		if (channelId != null) {
			channel = channelService.findById(channelId);
			// A channel with children is matched with IN against the value from getChannelLeafs. A
			// channel without children uses EQ on its own id.
			if (channel.getChildren().size() > 0) {
				propertyFilters.add(new LanririxPropertyFilter("channel.id", channelService.getChannelLeafs(channelId), "IN"));
			} else {
				propertyFilters.add(new LanririxPropertyFilter("channel.id", channelId, "EQ"));
			}
		}
		// Each chosen field gets a LIKEOR filter with the same keywords. For example, fields
		// {title, author} also set lanririxResult to "title,author". Keywords without fields add
		// no filter.
		if (LanririxStringUtil.isNotEmpty(keywords) && fields != null) {
			lanririxResult = LanririxStringUtil.arrToString(fields, ",");
			for (String field : fields) {
				propertyFilters.add(new LanririxPropertyFilter(field, keywords, "LIKEOR"));
			}
		}
		if (LanririxStringUtil.isNotEmpty(publisher)) {
			propertyFilters.add(new LanririxPropertyFilter("publisher", publisher, "LIKEOR"));
		}
		if (LanririxStringUtil.isNotEmpty(status)) {
			propertyFilters.add(new LanririxPropertyFilter("status", status, "EQ"));
		}
		// A date range needs both ends. Its value is the two strings joined by an underscore, so
		// beginTime "B" and endTime "E" give "B_E".
		if (LanririxStringUtil.isNotEmpty(beginTime) && LanririxStringUtil.isNotEmpty(endTime)) {
			propertyFilters.add(new LanririxPropertyFilter("publishTime", beginTime+"_"+endTime, "BETWEEN"));
		}
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));
		propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));
		orderFilters.add(new LanririxOrderFilter("publishTime", "DESC"));
		pager.setOrderFilters(orderFilters);
		pager.setPropertyFilters(propertyFilters);
		pager = contentService.findByPager(pager);
		// 接口数据API
		if (ajax == true) {
			// Each content is flattened into a map added to exmays, with publishTime formatted as
			// yyyy-MM-dd. Every content must have a channel, or getChannel().getName() fails.
			for (T content : pager.getList()) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", content.getId());
				item.put("title", content.getTitle());
				item.put("url", content.getUrl());
				item.put("thumbnail", content.getThumbnail());
				item.put("channelName", content.getChannel().getName());
				item.put("channelUrl", content.getChannel().getUrl());
				String publishTime = LanririxDateTimeUtil.toString(content.getPublishTime(), "yyyy-MM-dd");
				item.put("publishTime", publishTime);
				exmays.add(item);
			}
			// The paging numbers are copied out first because pager is cleared next.
			pageNo = pager.getPageNo();
			pageSize = pager.getPageSize();
			totalCount = pager.getTotalCount();
			pager = null;
			channel = null;
			return "ajaxSuccess";
		}
		return "list";
	}

	/**
	 * Uses the same filters as list, but without channel or ajax handling, and selects rows whose
	 * isDelete is true.
	 */
	public String recycleBin() {
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		if (LanririxStringUtil.isNotEmpty(keywords) && fields != null) {
			lanririxResult = LanririxStringUtil.arrToString(fields, ",");
			for (String field : fields) {
				propertyFilters.add(new LanririxPropertyFilter(field, keywords, "LIKEOR"));
			}
		}
		if (LanririxStringUtil.isNotEmpty(status)) {
			propertyFilters.add(new LanririxPropertyFilter("status", status, "EQ"));
		}
		if (LanririxStringUtil.isNotEmpty(publisher)) {
			propertyFilters.add(new LanririxPropertyFilter("publisher", publisher, "LIKEOR"));
		}
		if (LanririxStringUtil.isNotEmpty(beginTime) && LanririxStringUtil.isNotEmpty(endTime)) {
			propertyFilters.add(new LanririxPropertyFilter("publishTime", beginTime+"_"+endTime, "BETWEEN"));
		}
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));
		propertyFilters.add(new LanririxPropertyFilter("isDelete", true, "EQ"));
		orderFilters.add(new LanririxOrderFilter("publishTime", "DESC"));
		pager.setOrderFilters(orderFilters);
		pager.setPropertyFilters(propertyFilters);
		pager = contentService.findByPager(pager);
		return "recycleBin";
	}
	
	/**
	 * Non-deleted rows only. The publisher is matched exactly against getUsername() rather than
	 * the publisher field, and with no username no publisher filter is added.
	 */
	public String my() {
		List<LanririxPropertyFilter> propertyFilters = new ArrayList<LanririxPropertyFilter>();
		if (LanririxStringUtil.isNotEmpty(keywords) && fields != null) {
			lanririxResult = LanririxStringUtil.arrToString(fields, ",");
			for (String field : fields) {
				propertyFilters.add(new LanririxPropertyFilter(field, keywords, "LIKEOR"));
			}
		}
		if (LanririxStringUtil.isNotEmpty(status)) {
			propertyFilters.add(new LanririxPropertyFilter("status", status, "EQ"));
		}
		if (LanririxStringUtil.isNotEmpty(getUsername())) {
			propertyFilters.add(new LanririxPropertyFilter("publisher", getUsername(), "EQ"));
		}
		if (LanririxStringUtil.isNotEmpty(beginTime) && LanririxStringUtil.isNotEmpty(endTime)) {
			propertyFilters.add(new LanririxPropertyFilter("publishTime", beginTime+"_"+endTime, "BETWEEN"));
		}
		List<LanririxOrderFilter> orderFilters = new ArrayList<LanririxOrderFilter>();
		propertyFilters.add(new LanririxPropertyFilter("siteId", getSiteId(), "EQ"));
		propertyFilters.add(new LanririxPropertyFilter("isDelete", false, "EQ"));
		orderFilters.add(new LanririxOrderFilter("publishTime", "DESC"));
		pager.setOrderFilters(orderFilters);
		pager.setPropertyFilters(propertyFilters);
		pager = contentService.findByPager(pager);
		return "my";
	}
	
	/**
	 * ids takes precedence over id. When both are null nothing changes, but lanririx() is still
	 * returned.
	 */
	public String remove() {
		if (ids != null) {
			contentService.removeByIds(ids);
		} else if (id != null) {
			contentService.removeById(id);
		}
		return lanririx();
	}
	
	/**
	 * Follows the same ids-before-id rule. Ajax callers get ajaxSuccess and others get
	 * restoreSuccess.
	 */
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
	
	/**
	 * A DataIntegrityViolationException becomes an action error and the method still returns its
	 * usual result. The ids array goes to the deleteById overload that takes an array.
	 */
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
	
	/**
	 * Follows the same ids-before-id rule as remove. Ajax callers get ajaxSuccess with channel
	 * cleared; others get publishSuccess.
	 */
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
	
	/**
	 * Has no ajax branch and always returns lanririx(), as unPassed does.
	 */
	public String passed() {
		if (ids != null) {
			contentService.passedByIds(ids);
		} else if (id != null) {
			contentService.passedById(id);
		}
		return lanririx();
	}
	
	public String unPassed() {
		if (ids != null) {
			contentService.unPassedByIds(ids);
		} else if (id != null) {
			contentService.unPassedById(id);
		}
		return lanririx();
	}
	
	/**
	 * Mirrors publish: ajax callers get ajaxSuccess with channel cleared, others get
	 * unPublishSuccess.
	 */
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
	
	/**
	 * Writes the service's answer into lanririx as text, so the result is "true" or "false", or
	 * "null" if the service returns null. The check is scoped to the current site.
	 */
	public String titleCheck() {
		Boolean exists = contentService.isTitleExists(title, getSiteId());
		lanririx = String.valueOf(exists);
		return "ajaxSuccess";
	}
	
	/**
	 * Reads all groupIds request values, joins them with commas and stores them as JSON; groupIds
	 * 3 and 7 give {"groups":"3,7"}. If serialization fails the stack trace is printed and access
	 * is left unchanged.
	 */
	protected void setContentAccess(T content) {
		String[] groupIds = contextProvider.getRequest().getParameterValues("groupIds");
		String gids = LanririxStringUtil.arrToString(groupIds, ",");
		Map<String, String> groups = new HashMap<String, String>();
		groups.put("groups", gids);
		try {
			content.setAccess(JSONUtil.serialize(groups));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * relatedContent, recommendContent and extensionReading only return their result names and run
	 * no query.
	 */
	public String relatedContent() {
		return "relatedContent";
	}
	
	public String recommendContent() {
		return "recommendContent";
	}
	
	public String extensionReading() {
		return "extensionReading";
	}
	
	public int getCookieCount() {
		return 0;
	}

	public String[] getOrders() {
		return orders;
	}

	public void setOrders(String[] orders) {
		this.orders = orders;
	}

	public String[] getCondition() {
		return condition;
	}

	public void setCondition(String[] condition) {
		this.condition = condition;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Autowired
	public void setContentService(@Qualifier("lanririxContentServiceImpl")LanririxContentService<T, Long> contentService) {
		this.contentService = contentService;
	}

	/**
	 * Excluded from Struts2 JSON serialization, so ajax results do not include the service.
	 */
	@JSON(serialize = false)
	public LanririxContentService<T, Long> getContentService() {
		return contentService;
	}

}
