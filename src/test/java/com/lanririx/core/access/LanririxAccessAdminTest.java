/*
 * Checks the admin pages for access values, with the administrator logged in before every test. A
 * row is saved, found in the list, edited, and deleted. Every list request asks for pageSize 1000
 * so that the new row appears on the one page read.
 */
package com.lanririx.core.access;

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

public class LanririxAccessAdminTest {

	private static final String A = "/lanririx/admin/core/access/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	@Test
	public void adminAddsListsEditsAndDeletesAnAccessValue() throws Exception {
		String code = "a" + System.nanoTime();
		assertTrue(LanririxTestServer.get(A + "add/").body.contains("name=\"access.value\""));
		Response response = LanririxTestServer.post(A + "save/", "access.code", code, "access.name", "n", "access.type", "t",
				"access.value", "first", "access.websiteId", "1", "access.systemId", "1");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains(A + "list"));
		String body = LanririxTestServer.get(A + "list/?pager.pageSize=1000").body;
		// Captures the id cell that precedes the code, name, type and value cells; \s* allows the
		// whitespace between cells.
		Matcher matcher = Pattern.compile("<td>(\\d+)</td>\\s*<td>" + code + "</td>\\s*<td>n</td>\\s*<td>t</td>\\s*<td>first</td>").matcher(body);
		assertTrue(body, matcher.find());
		String id = matcher.group(1);

		assertTrue(LanririxTestServer.get(A + "edit/?id=" + id).body.contains(">first</textarea>"));
		// Only id, code and value are posted, and the list then shows the new value.
		LanririxTestServer.post(A + "update/", "access.id", id, "access.code", code, "access.value", "second");
		assertTrue(LanririxTestServer.get(A + "list/?pager.pageSize=1000").body.contains("<td>second</td>"));

		// delete takes the ids as a posted parameter, and afterwards the code is gone from the
		// list.
		LanririxTestServer.post(A + "delete/", "ids", id);
		assertFalse(LanririxTestServer.get(A + "list/?pager.pageSize=1000").body.contains(code));
	}
}
