/*
 * JPA entity for a stored code, name, type and value record in lanririx_core_access, extending
 * LanririxWebsiteSystemEntity. Besides the single value column, it keeps a multi-value column
 * named lanririx holding JSON text, which getLanririxMap turns into a string map.
 */
package com.lanririx.core.access.entity;

import com.lanririx.core.website.entity.LanririxWebsiteSystemEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;

/**
 * 存取值
 */
@Entity
@Table(name = "lanririx_core_access")
public class LanririxAccess extends LanririxWebsiteSystemEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	private String type;
	private String value;
	// 多值，JSON格式
	private String lanririx;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "value", length = 2000)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Column(name = "lanririx", length = 2000)
	public String getLanririx() {
		return lanririx;
	}

	public void setLanririx(String lanririx) {
		this.lanririx = lanririx;
	}

	/**
	 * lanririx(JSON)解析后的值
	 */
	@Transient
	public Map<String, String> getLanririxMap() {
		// Always returns a map, never null. It is empty when lanririx is null, when the JSON is
		// not an object, or when parsing fails, in which case the error is only printed.
		Map<String, String> map = new HashMap<String, String>();
		if (lanririx != null) {
			try {
				Object obj = JSONUtil.deserialize(lanririx);
				if (obj instanceof Map) {
					for (Object o : ((Map<?, ?>) obj).entrySet()) {
						Map.Entry<?, ?> en = (Map.Entry<?, ?>) o;
						// Each key and value goes through String.valueOf, so {"a":1,"b":null}
						// becomes a to "1" and b to the four-letter text "null".
						map.put(String.valueOf(en.getKey()), String.valueOf(en.getValue()));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
