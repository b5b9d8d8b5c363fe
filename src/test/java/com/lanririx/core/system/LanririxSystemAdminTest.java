/*
 * Lists, adds and deletes systems and reads the information page, as the administrator logged in
 * before every test. New system codes come from System.nanoTime() so that they never match
 * existing rows.
 */
package com.lanririx.core.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxSystemAdminTest {

	private static final String S = "/lanririx/admin/core/system/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	@Test
	public void adminListsAddsAndDeletesASystem() throws Exception {
		// The ajax list is JSON, and the system with id cms is expected among its rows.
		assertTrue(LanririxTestServer.get(S + "list/?ajax=true").body.contains("\"id\":\"cms\""));
		String code = "s" + System.nanoTime();
		Response response = LanririxTestServer.post(S + "save/", "lanririxSystem.code", code, "lanririxSystem.name", code + "name",
				"lanririxSystem.type", "extra", "lanririxSystem.lanririx", code);
		assertEquals(response.toString(), 302, response.status);
		String body = LanririxTestServer.get(S + "list/").body;
		// Captures the checkbox value that identifies the row, then skips a numeric cell and
		// matches the new code.
		Matcher matcher = Pattern.compile("value=\"(\\d+)\"></td>\\s*<td>\\d+</td>\\s*<td>" + code + "</td>").matcher(body);
		assertTrue(body, matcher.find());

		// Deleting by that checkbox value removes the code from the list.
		LanririxTestServer.post(S + "delete/", "ids", matcher.group(1));
		assertFalse(LanririxTestServer.get(S + "list/").body.contains(code));
	}

	@Test
	public void informationShowsTheRunningMachineAndDatabase() throws Exception {
		Response response = LanririxTestServer.get(S + "information/");
		assertEquals(response.toString(), 200, response.status);
		// The expected text comes from the running JVM's own properties, so the check holds on
		// whatever machine runs it. The servlet container and database names are checked as plain
		// text.
		assertTrue(response.body, response.body.contains(System.getProperty("os.name") + " " + System.getProperty("os.version")));
		assertTrue(response.body, response.body.contains(System.getProperty("java.version")));
		assertTrue(response.body, response.body.contains("jetty/"));
		assertTrue(response.body, response.body.contains("MariaDB"));
	}
}
