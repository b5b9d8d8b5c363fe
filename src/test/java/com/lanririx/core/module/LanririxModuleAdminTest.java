/*
 * Switches a module off and on as the administrator and checks the home page and the module list
 * each time. The login runs before every test.
 */
package com.lanririx.core.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxModuleAdminTest {

	private static final String ADMIN = "/lanririx/admin/core/module/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	@Test
	public void disabledModuleIsListedSoAndNoLongerShowsItsBlockOnTheHomePage() throws Exception {
		// Before disabling, the home page shows one block marked as a module and one marked as a
		// plugin.
		assertTrue(LanririxTestServer.get("/").body.contains("<p class=\"module\">友情链接</p>"));
		assertTrue(LanririxTestServer.get("/").body.contains("<p class=\"plugin\">IP</p>"));

		// Disabling 1600, the friendlink module in the list, redirects to the list. Re-enabling
		// runs in finally so that the home page is restored for other tests even if an assertion
		// fails.
		Response response = LanririxTestServer.get(ADMIN + "disable/?id=1600");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains(ADMIN + "list"));
		try {
			// The check covers any element with class module, so it holds only while the block of
			// 1600 is the only such block on the home page.
			assertFalse(LanririxTestServer.get("/").body.contains("class=\"module\""));
			response = LanririxTestServer.get(ADMIN + "list/");
			assertTrue(response.body, response.body.contains("<td>friendlink</td>\n<td>disabled</td>"));
		} finally {
			// Enabling is a POST with ids, while disabling above was a GET with id.
			response = LanririxTestServer.post(ADMIN + "enable/", "ids", "1600");
			assertEquals(response.toString(), 302, response.status);
		}
		assertTrue(LanririxTestServer.get(ADMIN + "list/").body.contains("<td>friendlink</td>\n<td>enabled</td>"));
		assertTrue(LanririxTestServer.get("/").body.contains("<p class=\"module\">友情链接</p>"));
	}

	@Test
	public void uploadPagePostsThePackageToTheFileUploader() throws Exception {
		Response response = LanririxTestServer.get(ADMIN + "add/");
		assertEquals(response.toString(), 200, response.status);
		// The upload page states the accepted package types and size limit, and its form posts a
		// field named doc to the file uploader.
		assertTrue(response.body, response.body.contains("Files: *.rar;*.zip;*.war, at most 50 MB"));
		assertTrue(response.body, response.body.contains("action=\"http://localhost:8080/lanririx/file/upload/\""));
		assertTrue(response.body.contains("name=\"doc\""));
	}
}
