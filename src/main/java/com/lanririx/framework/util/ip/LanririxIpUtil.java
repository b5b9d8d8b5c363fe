/*
 * Looks up an IP address's location in the IP plugin's data file under the web root, opening a new
 * IPSeeker on each call and joining country and area with one space.
 */
package com.lanririx.framework.util.ip;

import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.plugin.ip.util.IPLocation;
import com.lanririx.plugin.ip.util.IPSeeker;

/**
 * IP 工具
 */
public class LanririxIpUtil {

	/**
	 * IP 所在地："国家 地区"（由 IP 插件的 IPSeeker 查询）
	 */
	public static String ipLocation(String ip) {
		IPLocation location = new IPSeeker(IPSeeker.FILE_NAME, LanririxApplicationUtil.getApplicationRoot() + IPSeeker.FILE_PATH).getIPLocation(ip);
		return location.getCountry() + " " + location.getArea();
	}
}
