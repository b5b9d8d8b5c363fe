/*
 * Holds one IP range, beginIp to endIp, with its country and area.
 */
package com.lanririx.plugin.ip.util;

public class IPEntry {

	/**
	 * 国家名
	 */
	public String country;

	/**
	 * 地区名
	 */
	public String area;


	/**
	 * 构造函数
	 */
	public IPEntry() {
		// All four start as empty strings, not null.
		beginIp = endIp = country = area = "";
	}

	public String beginIp;
	public String endIp;

}
