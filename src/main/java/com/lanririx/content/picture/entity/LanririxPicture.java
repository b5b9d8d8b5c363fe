/*
 * JPA entity for picture content, stored in its own table. It adds a display mode and a
 * one-to-many set of group entries to the common content fields. The entries are ordered by
 * LanririxSortComparator in two places: in memory through the TreeSet initializer, and when
 * Hibernate loads the collection through the @Sort mapping. The entries own the link through their
 * picture property, and every operation cascades to them.
 */
package com.lanririx.content.picture.entity;

import com.lanririx.cms.content.entity.LanririxContent;
import com.lanririx.framework.util.sort.LanririxSortComparator;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Sort;
import org.hibernate.annotations.SortType;

@Entity
@Table(name = "lanririx_content_picture")
public class LanririxPicture extends LanririxContent implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored in a column of length 3; findPictureByChannelIdPrevNext filters on it when a mode is
	 * given.
	 */
	private Integer mode;
	private SortedSet<LanririxPictureGroup> pictureGroup = new TreeSet<LanririxPictureGroup>(new LanririxSortComparator());

	/**
	 * @return the mode
	 */
	@Column(name = "mode", length = 3)
	public Integer getMode() {
		return mode;
	}

	/**
	 * @param mode the mode to set
	 */
	public void setMode(Integer mode) {
		this.mode = mode;
	}

	
	/**
	 * @return the pictureGroup
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "picture")
	@Sort(type = SortType.COMPARATOR, comparator = LanririxSortComparator.class)
	public SortedSet<LanririxPictureGroup> getPictureGroup() {
		return pictureGroup;
	}

	/**
	 * @param pictureGroup the pictureGroup to set
	 */
	public void setPictureGroup(SortedSet<LanririxPictureGroup> pictureGroup) {
		this.pictureGroup = pictureGroup;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
