/*
 * Fallback texts for an unknown country or area, or a bad IP file.
 */
package com.lanririx.plugin.ip.util;

public interface Message {
	static final String unknown_country = "未知国家";
	static final String unknown_area = "未知地区";
	static final String bad_ip_file = "IP地址库文件错误";
}
