/*
 * JPA entity mapped to lanririx_ims_comment, using property access because the mapping annotations
 * sit on the getters. Each comment belongs to one LanririxCommentCategory through the categoryId
 * foreign key, while targetId is a plain number column with no join. A row stores the text, who
 * posted it, their address, when, a status code, a shield flag and support and against counts. The
 * id is generated by the database on insert.
 */
package com.lanririx.ims.comment.entity;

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
 * 评论（targetId：被评论内容的id）
 */
@Entity
@Table(name = "lanririx_ims_comment")
public class LanririxComment extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private LanririxCommentCategory category;
	private Long targetId;
	private String content;
	private String publisher;
	private String nickName;
	private String ip;
	private Date publishTime;
	/**
	 * Wrapper types, so an unset value is stored as NULL rather than 0 or false.
	 */
	private Integer status;
	private Boolean shield;
	private Integer support;
	private Integer against;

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

	@ManyToOne
	@JoinColumn(name = "categoryId")
	public LanririxCommentCategory getCategory() {
		return category;
	}

	public void setCategory(LanririxCommentCategory category) {
		this.category = category;
	}

	@Column(name = "targetId")
	public Long getTargetId() {
		return targetId;
	}

	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}

	/**
	 * A text column lets content exceed the default varchar length of 255.
	 */
	@Column(name = "content", columnDefinition = "text")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Column(name = "publisher")
	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	@Column(name = "nickName")
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	@Column(name = "support")
	public Integer getSupport() {
		return support;
	}

	public void setSupport(Integer support) {
		this.support = support;
	}

	@Column(name = "against")
	public Integer getAgainst() {
		return against;
	}

	public void setAgainst(Integer against) {
		this.against = against;
	}
}
