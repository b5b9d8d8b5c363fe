/*
 * Snapshot of the JVM name, version, vendor and memory figures, taken once in the constructor and
 * fixed afterwards.
 */
package com.lanririx.core.common.system;

import java.io.Serializable;

/**
 * Java虚拟机信息(内存单位：MB)
 */
public class LanririxJavaVirtualMachine implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String version;
	private String vendor;
	private long totalMemory;
	private long freeMemory;
	private long maxMemory;

	public LanririxJavaVirtualMachine() {
		name = System.getProperty("java.vm.name");
		version = System.getProperty("java.version");
		vendor = System.getProperty("java.vendor");
		Runtime runtime = Runtime.getRuntime();
		// Dividing by 1024 twice truncates to whole megabytes: 268435455 bytes gives 255 MB, not
		// 256, and anything under one megabyte gives 0.
		totalMemory = runtime.totalMemory() / 1024 / 1024;
		freeMemory = runtime.freeMemory() / 1024 / 1024;
		maxMemory = runtime.maxMemory() / 1024 / 1024;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getVendor() {
		return vendor;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public long getMaxMemory() {
		return maxMemory;
	}
}
