package com.lanririx.privilege;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the id of the row named name from a privilege list page (rows start with the id cell, then the name cell).
 */
public class LanririxPrivilegeRows {

	public static String idOf(String body, String name) {
		// The name is quoted so regex characters in it match literally, and only the first row
		// with that exact name cell counts.
		Matcher matcher = Pattern.compile("<tr><td>(\\d+)</td><td>" + Pattern.quote(name) + "</td>").matcher(body);
		assertTrue(name + " is not listed in\n" + body, matcher.find());
		return matcher.group(1);
	}

	/** A name no other test uses. */
	public static String unique(String prefix) {
		return prefix + System.nanoTime();
	}
}
