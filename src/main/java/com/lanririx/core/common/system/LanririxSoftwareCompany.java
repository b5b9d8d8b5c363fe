/*
 * Read-only holder whose constructor fixes the product name and version to constants; with no
 * setters, every instance reports the same pair.
 */
package com.lanririx.core.common.system;

import java.io.Serializable;

/**
 * 软件信息
 */
public class LanririxSoftwareCompany implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String version;

	public LanririxSoftwareCompany() {
		name = "Lanririx";
		version = "1.0";
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
