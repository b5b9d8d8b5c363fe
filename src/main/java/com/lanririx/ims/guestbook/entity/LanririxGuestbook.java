/*
 * JPA entity mapped to lanririx_ims_guestbook: one guestbook message with its reply kept on the
 * same row. Each row links to one LanririxGuestbookCategory through categoryId. It records the
 * title, text, author name, address, publish time, a status code and a shield flag. The reply part
 * holds the reply text, the replier's name and id, and the reply time. Mapping annotations are on
 * the getters, and the database generates the id.
 */
package com.lanririx.ims.guestbook.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 留言
 */
@Entity
@Table(name = "lanririx_ims_guestbook")
public class LanririxGuestbook extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String title;
	private String content;
	private String username;
	private String ip;
	private Date publishTime;
	/**
	 * Wrapper types, so an unset status or flag is stored as NULL.
	 */
	private Integer status;
	private Boolean shield;
	private String replyContent;
	private String replyer;
	private Long replyerId;
	private Date replyTime;
	private LanririxGuestbookCategory category;

	/**
	 * With IDENTITY, the id stays null until the row is inserted.
	 */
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
	 * A text column allows content beyond the default varchar length.
	 */
	@Column(name = "content", columnDefinition = "text")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Column(name = "username")
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Column(name = "ip")
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "publishTime")
	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	@Column(name = "status")
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Column(name = "shield")
	public Boolean getShield() {
		return shield;
	}

	public void setShield(Boolean shield) {
		this.shield = shield;
	}

	/**
	 * Like content, reply text uses a text column so long replies fit.
	 */
	@Column(name = "replyContent", columnDefinition = "text")
	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	@Column(name = "replyer")
	public String getReplyer() {
		return replyer;
	}

	public void setReplyer(String replyer) {
		this.replyer = replyer;
	}

	/**
	 * A plain number column, not a join, so the replier's name is copied separately into replyer.
	 */
	@Column(name = "replyerId")
	public Long getReplyerId() {
		return replyerId;
	}

	public void setReplyerId(Long replyerId) {
		this.replyerId = replyerId;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "replyTime")
	public Date getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}

	@ManyToOne
	@JoinColumn(name = "categoryId")
	public LanririxGuestbookCategory getCategory() {
		return category;
	}

	public void setCategory(LanririxGuestbookCategory category) {
		this.category = category;
	}
}
