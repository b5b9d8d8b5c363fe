/*
 * Static string helpers: emptiness checks, joining, changing the case of the first letter,
 * full-width to half-width conversion, zero padding, and formatting the current date as a path or
 * a timestamp.
 */
package com.lanririx.framework.util.string;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 */
public class LanririxStringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		// Unlike isEmpty, whitespace-only text such as "  " counts as blank, because trim removes
		// every character up to U+0020.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 按当前日期生成目录，如 "/2024/01/31/"
	 */
	public static String getYMDPath() {
		// Uses the JVM default time zone. A new formatter is created on each call.
		return new SimpleDateFormat("/yyyy/MM/dd/").format(new Date());
	}

	/**
	 * 当前日期时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String DateToString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 用分隔符连接数组
	 */
	public static String arrToString(String[] arr, String separator) {
		if (arr == null) {
			// A null array gives an empty string. A null element is appended as the text "null".
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arr.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(arr[i]);
		}
		return sb.toString();
	}

	/**
	 * 全角转半角
	 */
	public static String toDBC(String str) {
		if (str == null) {
			return null;
		}
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000, the ideographic space, becomes an ASCII space.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// 65248 is 0xFEE0, the gap between the full-width block and ASCII. For example,
				// U+FF21 (full-width A) becomes U+0041 'A'. The open bounds cover U+FF01 to
				// U+FF5E, which map to '!' through '~'.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 数字左补零到指定位数，如 formatNO(7, 4) = "0007"
	 */
	public static String formatNO(int no, int length) {
		// Numbers wider than length are not cut: formatNO(12345, 4) gives "12345", and
		// formatNO(-7, 4) gives "-007".
		return String.format("%0" + length + "d", no);
	}

	public static String toUpperCaseFirst(String str) {
		if (isEmpty(str)) {
			return str;
		}
		// The case change uses the default locale.
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	public static String toLowerCaseFirst(String str) {
		if (isEmpty(str)) {
			return str;
		}
		return str.substring(0, 1).toLowerCase() + str.substring(1);
	}

	/**
	 * "true"（不分大小写）为 true，其余为 false
	 */
	public static boolean stringToBoolean(String str) {
		// Surrounding whitespace is ignored, so " TRUE " gives true; null gives false.
		return Boolean.parseBoolean(str == null ? null : str.trim());
	}
}
