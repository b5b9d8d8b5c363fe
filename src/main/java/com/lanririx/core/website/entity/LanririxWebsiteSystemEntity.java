/*
 * Mapped superclass that gives entities websiteId and systemId properties, with the column
 * mappings placed on the getters and column names equal to the property names.
 */
package com.lanririx.core.website.entity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class LanririxWebsiteSystemEntity {
	
	protected Long websiteId;
	protected Long systemId;

	@Column(name = "websiteId")
	public Long getWebsiteId() {
		return websiteId;
	}

	public void setWebsiteId(Long websiteId) {
		this.websiteId = websiteId;
	}


	@Column(name = "systemId")
	public Long getSystemId() {
		return systemId;
	}

	public void setSystemId(Long systemId) {
		this.systemId = systemId;
	}
}
