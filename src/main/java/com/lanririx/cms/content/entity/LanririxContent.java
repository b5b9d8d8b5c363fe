/*
 * Base JPA entity for content items, mapped to lanririx_cms_content with JOINED inheritance, so a
 * subclass such as LanririxNews adds its own table joined on the shared id. It holds the common
 * columns: title, body, flags, counters, publishing data, the owning channel and site, and an
 * access column of JSON text. getAccessMap parses access into a map. getUrl resolves the content
 * address through LanririxCmsSiteUtil from the item's own id, uri and alias plus the channel's id
 * and its model's code.
 */
package com.lanririx.cms.content.entity;

import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.util.LanririxCmsSiteUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.apache.struts2.json.annotations.JSON;

/**
 * 内容：各内容模型实体的基类（JOINED继承，子类表只存自己的列）
 */
@Entity
@Table(name = "lanririx_cms_content")
@Inheritance(strategy = InheritanceType.JOINED)
public class LanririxContent implements Serializable {
	private static final long serialVersionUID = 1L;

	// 分页方式
	public static final Integer PAGE_MODE_NOT = 0;
	/**
	 * Together with PAGE_MODE_NOT these give codes 0 to 3 for pageMode; being Integer objects,
	 * they are compared with equals, since == compares references.
	 */
	public static final Integer PAGE_MODE_BY_LENGTH = 1;
	public static final Integer PAGE_MODE_BY_SIZE = 2;
	public static final Integer PAGE_MODE_BY_TAG = 3;

	private Long id;
	private String title;
	private String content;
	private String description;
	private Boolean digTop;
	private Boolean isPublication;
	private Boolean isRecommend;
	private Boolean isComment;
	private Boolean isTop;
	private Boolean isDelete;
	private Long views;
	private Long sort;
	private String uri;
	private String alias;
	private String status;
	private Integer pageMode;
	private String picture;
	private Date publishTime;
	private String publisher;
	private String style;
	private LanririxChannel channel;
	private Long siteId;
	private String sourceUrl;
	private String thumbnail;
	private String access;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Mapped as a large object so the body is not held to a varchar length.
	 */
	@Lob
	@Column(name = "content")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The length of 1000 shapes the column when Hibernate generates the schema; the setter itself
	 * does not shorten longer text.
	 */
	@Column(name = "description", length = 1000)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "digTop")
	public Boolean getDigTop() {
		return digTop;
	}

	public void setDigTop(Boolean digTop) {
		this.digTop = digTop;
	}

	@Column(name = "isPublication")
	public Boolean getIsPublication() {
		return isPublication;
	}

	public void setIsPublication(Boolean isPublication) {
		this.isPublication = isPublication;
	}

	@Column(name = "isRecommend")
	public Boolean getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(Boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	@Column(name = "isComment")
	public Boolean getIsComment() {
		return isComment;
	}

	public void setIsComment(Boolean isComment) {
		this.isComment = isComment;
	}

	@Column(name = "isTop")
	public Boolean getIsTop() {
		return isTop;
	}

	public void setIsTop(Boolean isTop) {
		this.isTop = isTop;
	}

	@Column(name = "isDelete")
	public Boolean getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Boolean isDelete) {
		this.isDelete = isDelete;
	}

	@Column(name = "views")
	public Long getViews() {
		return views;
	}

	public void setViews(Long views) {
		this.views = views;
	}

	@Column(name = "sort")
	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	@Column(name = "uri")
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Column(name = "alias")
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "pageMode")
	public Integer getPageMode() {
		return pageMode;
	}

	public void setPageMode(Integer pageMode) {
		this.pageMode = pageMode;
	}

	@Column(name = "picture")
	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * Stored as a timestamp, so both the date and the time of publishing are kept.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "publishTime")
	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	@Column(name = "publisher")
	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	@Column(name = "style")
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Hidden from JSON output, but getUrl still reads this channel and its model, so they must be
	 * loadable whenever the URL is built.
	 */
	@JSON(serialize = false)
	@ManyToOne
	@JoinColumn(name = "channelId")
	public LanririxChannel getChannel() {
		return channel;
	}

	public void setChannel(LanririxChannel channel) {
		this.channel = channel;
	}

	@Column(name = "siteId")
	public Long getSiteId() {
		return siteId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	@Column(name = "sourceUrl")
	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	@Column(name = "thumbnail")
	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	@Column(name = "access")
	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	/**
	 * 访问权限，由access的JSON解析而来，如{"groups":"1,2"}
	 */
	@Transient
	@JSON(serialize = false)
	@SuppressWarnings("unchecked")
	public Map<String, String> getAccessMap() {
		// A null or empty access, or text JSONUtil cannot parse, gives null instead of an empty
		// map, so callers must check for null before reading keys such as groups.
		if (access == null || access.length() == 0) {
			return null;
		}
		try {
			return (Map<String, String>) JSONUtil.deserialize(access);
		} catch (JSONException e) {
			return null;
		}
	}

	@Transient
	public String getUrl() {
		// A missing channel or model yields null for the matching argument: an item in channel 5
		// whose model code is news passes ("news", 5), while an item with no channel passes (null,
		// null).
		String modelCode = channel != null && channel.getModel() != null ? channel.getModel().getCode() : null;
		Long channelId = channel != null ? channel.getId() : null;
		return LanririxCmsSiteUtil.getContentUrl(id, modelCode, uri, alias, channelId, siteId);
	}
}
