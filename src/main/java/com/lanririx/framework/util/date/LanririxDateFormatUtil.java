/*
 * Formats a date as date-time text, building a new SimpleDateFormat per call because that class is
 * not thread-safe.
 */
package com.lanririx.framework.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class LanririxDateFormatUtil {

	/**
	 * 格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
