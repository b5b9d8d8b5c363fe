/*
 * Captures the JVM's os.name, os.version and os.arch system properties once, when constructed, and
 * exposes them read-only; being Serializable, the snapshot can travel with the object.
 */
package com.lanririx.core.common.system;

import java.io.Serializable;

/**
 * 操作系统信息
 */
public class LanririxOperatingSystem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String version;
	private String arch;

	public LanririxOperatingSystem() {
		name = System.getProperty("os.name");
		version = System.getProperty("os.version");
		arch = System.getProperty("os.arch");
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getArch() {
		return arch;
	}
}
