/*
 * News content type: it adds no columns, so its lanririx_content_news table joins
 * lanririx_cms_content on the shared id.
 */
package com.lanririx.content.news.entity;

import com.lanririx.cms.content.entity.LanririxContent;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "lanririx_content_news")
public class LanririxNews extends LanririxContent implements Serializable {
	private static final long serialVersionUID = 1L;
}
