/*
 * Regex and markup helpers for titles stored as HTML fragments: getStyle pulls the inline style
 * text, getTitle strips tags to plain text, and find tests a pattern.
 */
package com.lanririx.framework.util.regex;

import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanririxRegex {

	public static String getStyle(String title) {
		String style = "";
		if (!LanririxStringUtil.isEmpty(title)) {
			String regex = "style=(\"(.*?)\")";

			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(title);

			// Only the first style attribute counts; group 2 is the text inside its double quotes,
			// so style="color:red" gives color:red.
			if (matcher.find()) {
				style = matcher.group(2);
			}
		}
		return style;
	}

	public static String getTitle(String title) {
		StringBuffer sb = new StringBuffer(title);
		while (true) {
			int start = sb.indexOf("<");
			int end = sb.indexOf(">");

			// Removes from the first < through the first >, repeating until none remain; for
			// a>b<c> the first > precedes <, so the loop stops with the text unchanged.
			if (start >= 0 && end >= 0 && start < end) {
				sb = sb.replace(start, end + 1, "");
			} else {
				break;
			}
		}
		return sb.toString();

	}

	public static boolean find(String keyword, String content) {
		// keyword is a regular expression, so characters such as . or ( keep their regex meaning.
		Pattern pattern = Pattern.compile(keyword);
		Matcher matcher = pattern.matcher(content);
		if (matcher.find()) {
			return true;
		} else {
			return false;
		}
	}

	public static void main(String[] args) {
		String title = "<span style=\"color:#ff0000;font-weight:bold;font-style:italic;text-decoration:underline;\">测试标题</span>";
		LanririxSOP.debug(getStyle(title));
		LanririxSOP.debug(getTitle(title));

	}

}
