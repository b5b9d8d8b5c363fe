/*
 * Serializable bean for one entry of a remote file listing. size, time and flag are all kept as
 * strings, so no numeric or date parsing happens here.
 */
package com.lanririx.file.bean;

import java.io.Serializable;

/**
 * 远程文件信息
 */
public class LanririxFile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String size;
	private String fileName;
	private String flag;
	private String time;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
