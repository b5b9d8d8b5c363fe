/*
 * Opens each update admin page as the administrator and checks that it answers 200 with an h2
 * heading.
 */
package com.lanririx.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxUpdateAdminTest {

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Test
	public void updatePagesOpen() throws Exception {
		LanririxTestServer.loginAdmin();
		// Every page in the list gets the same checks.
		for (String page : new String[] { "system", "auto", "download" }) {
			Response response = LanririxTestServer.get("/lanririx/admin/core/update/" + page + "/");
			assertEquals(response.toString(), 200, response.status);
			assertTrue(response.body, response.body.contains("<h2>"));
		}
	}
}
