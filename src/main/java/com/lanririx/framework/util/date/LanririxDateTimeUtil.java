/*
 * Date helpers built on SimpleDateFormat and Calendar; formatters are created per call, so the
 * methods can be used from several threads.
 */
package com.lanririx.framework.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具
 */
public class LanririxDateTimeUtil {

	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前日期时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDateTime() {
		return toDateTimeString(new Date());
	}

	public static Date parse(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			// Unparseable text becomes an unchecked IllegalArgumentException carrying the parse
			// message.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 年龄对应的出生日期（今天往前推 age 年）
	 */
	public static Date parserAge(Integer age) {
		Calendar calendar = Calendar.getInstance();
		// Keeps the month, day and time of now, so age 30 gives the current moment 30 years
		// earlier.
		calendar.add(Calendar.YEAR, -age.intValue());
		return calendar.getTime();
	}

	public static String toDateTimeString(Date date) {
		return toString(date, DATE_TIME_PATTERN);
	}

	public static String toString(Date date, String pattern) {
		// A null date gives null rather than an exception.
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
