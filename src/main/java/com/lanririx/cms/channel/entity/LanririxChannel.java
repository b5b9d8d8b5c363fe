/*
 * JPA entity for a site channel, mapped to table lanririx_cms_channel, that forms a tree through a
 * parent reference and a sorted set of children. Children are ordered by LanririxSortComparator in
 * two places: the field initializer orders them in memory, and the @Sort mapping orders them when
 * Hibernate loads them. Implementing LanririxSortable is what lets that comparator rank a channel.
 * Two transient getters derive values instead of storing them: getExtensionMap parses the
 * extension column as JSON, and getUrl builds the channel address from id, uri, path and siteId
 * through LanririxCmsSiteUtil.
 */
package com.lanririx.cms.channel.entity;

import com.lanririx.cms.model.entity.LanririxModel;
import com.lanririx.cms.util.LanririxCmsSiteUtil;
import com.lanririx.framework.util.sort.LanririxSortComparator;
import com.lanririx.framework.util.sort.LanririxSortable;

import java.io.Serializable;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.apache.struts2.json.annotations.JSON;
import org.hibernate.annotations.Sort;
import org.hibernate.annotations.SortType;

/**
 * 栏目
 */
@Entity
@Table(name = "lanririx_cms_channel")
public class LanririxChannel implements LanririxSortable, Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String directory;
	private String path;
	private String uri;
	private String domain;
	private String description;
	private String content;
	private Integer sort;
	private Integer type;
	private Integer isMenu;
	private String target;
	private String template;
	private String extension;
	private Boolean disabled;
	private Long siteId;
	private LanririxModel model;
	private LanririxChannel parent;
	/**
	 * Starts as an empty TreeSet using the same comparator the mapping declares, so children added
	 * before saving sit in the same order as loaded ones. A TreeSet keeps only one of any two
	 * elements the comparator ranks equal.
	 */
	private SortedSet<LanririxChannel> children = new TreeSet<LanririxChannel>(new LanririxSortComparator());

	/**
	 * Mapping annotations sit on getters, so Hibernate uses property access for this entity; the
	 * id is assigned by the database identity column on insert and is null before that.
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

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "directory")
	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	@Column(name = "path")
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Column(name = "uri")
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Column(name = "domain")
	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 单页正文
	 */
	@Lob
	@Column(name = "content")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Column(name = "sort")
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * 0 菜单，1 单页，2 外链
	 */
	@Column(name = "type")
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	@Column(name = "isMenu")
	public Integer getIsMenu() {
		return isMenu;
	}

	public void setIsMenu(Integer isMenu) {
		this.isMenu = isMenu;
	}

	@Column(name = "target")
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@Column(name = "template")
	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	@Column(name = "extension")
	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Column(name = "disabled")
	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	@Column(name = "siteId")
	public Long getSiteId() {
		return siteId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	@ManyToOne
	@JoinColumn(name = "modelId")
	public LanririxModel getModel() {
		return model;
	}

	public void setModel(LanririxModel model) {
		this.model = model;
	}

	/**
	 * Parent and children are both left out of Struts2 JSON output, so serializing a channel never
	 * follows the tree links in either direction.
	 */
	@JSON(serialize = false)
	@ManyToOne
	@JoinColumn(name = "parentId")
	public LanririxChannel getParent() {
		return parent;
	}

	public void setParent(LanririxChannel parent) {
		this.parent = parent;
	}

	/**
	 * The parentId column is owned by the child's parent property, so adding a channel to this set
	 * alone does not change the stored relation; setParent on the child does.
	 */
	@JSON(serialize = false)
	@OneToMany(mappedBy = "parent")
	@Sort(type = SortType.COMPARATOR, comparator = LanririxSortComparator.class)
	public SortedSet<LanririxChannel> getChildren() {
		return children;
	}

	public void setChildren(SortedSet<LanririxChannel> children) {
		this.children = children;
	}

	/**
	 * 扩展属性，由extension的JSON解析而来
	 */
	@Transient
	@JSON(serialize = false)
	@SuppressWarnings("unchecked")
	public Map<String, String> getExtensionMap() {
		// A null or empty extension gives null rather than an empty map, and so does text JSONUtil
		// cannot parse, so callers must check for null before reading keys.
		if (extension == null || extension.length() == 0) {
			return null;
		}
		try {
			return (Map<String, String>) JSONUtil.deserialize(extension);
		} catch (JSONException e) {
			return null;
		}
	}

	@Transient
	public String getUrl() {
		// Passes the raw fields straight through, so an unsaved channel passes a null id, and any
		// change to uri or path changes the address on the next call.
		return LanririxCmsSiteUtil.getChannelUrl(id, uri, path, siteId);
	}
}
