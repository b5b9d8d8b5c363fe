/*
 * Checks the admin sign-in flow from outside the server: the login form, a rejected password, a
 * full sign-in through the frame, menu and welcome pages to logout, and redirects to login when no
 * session exists. Each test starts from a new browser, so no cookies or session carry over between
 * tests. The server is started once for the class.
 */
package com.lanririx.privilege.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxLoginTest {

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void newBrowser() {
		LanririxTestServer.newBrowser();
	}

	@Test
	public void loginFormIsShown() throws Exception {
		Response response = LanririxTestServer.get("/lanririx/admin/login/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body.contains("name=\"username\""));
		assertTrue(response.body.contains("name=\"password\""));
	}

	@Test
	public void wrongPasswordKeepsTheFormWithTheMessage() throws Exception {
		Response response = LanririxTestServer.post("/lanririx/admin/login/", "username", "admin", "password", "wrong");
		assertEquals(response.toString(), 200, response.status);
		// The expected error message is matched as the exact text the page shows; status 200 with
		// the password field still present means a failed attempt is not redirected.
		assertTrue(response.body, response.body.contains("用户名或密码不正确!"));
		assertTrue(response.body.contains("name=\"password\""));
	}

	@Test
	public void adminLogsInToTheFrameOpensAMenuAndLogsOut() throws Exception {
		// Loads the form before posting, as a browser would; the post must then redirect to the
		// cms frame.
		LanririxTestServer.get("/lanririx/admin/login/");
		Response response = LanririxTestServer.post("/lanririx/admin/login/", "username", "admin", "password", "admin");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.endsWith("/lanririx/admin/cms"));

		response = LanririxTestServer.get("/lanririx/admin/cms/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("系统"));
		// The frame links to the menu for parentId 1, which is opened next and must point at the
		// welcome page.
		assertTrue(response.body, response.body.contains("/lanririx/admin/menu/?parentId=1"));

		response = LanririxTestServer.get("/lanririx/admin/menu/?parentId=1");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("http://localhost:8080/lanririx/admin/welcome/"));

		response = LanririxTestServer.get("/lanririx/admin/welcome/");
		assertEquals(response.toString(), 200, response.status);

		response = LanririxTestServer.get("/lanririx/admin/logout/");
		assertEquals(response.toString(), 302, response.status);
		// After logout the location is compared in full, while the checks around it only match the
		// end of the URL.
		assertEquals("http://localhost:8080/lanririx/admin/login", response.location);

		response = LanririxTestServer.get("/lanririx/admin/cms/");
		assertEquals(response.toString(), 302, response.status);
		// The frame requested again after logout redirects to login, which shows the session
		// really ended.
		assertTrue(response.location, response.location.endsWith("/lanririx/admin/login"));
	}

	@Test
	public void adminUrlWithoutLoginLeadsToTheLoginPage() throws Exception {
		Response response = LanririxTestServer.get("/lanririx/admin/privilege/menu/list/");
		assertEquals(response.toString(), 302, response.status);
		// A protected page hit without a session keeps the requested place in a redirectUrl query
		// parameter of the login URL.
		assertTrue(response.location, response.location.contains("/lanririx/admin/login/?redirectUrl="));
	}

	@Test
	public void identityCookiesWithoutALogInAreNotALogIn() throws Exception {
		Response response = LanririxTestServer.get("/lanririx/admin/menu-tree/?parentId=1");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.endsWith("/lanririx/admin/login"));

		// Plants three identity cookies by hand with path / and version 0, the plain cookie
		// format, so they go with every request to the server; this relies on the default
		// CookieHandler being a CookieManager, or the cast throws ClassCastException.
		for (String[] pair : new String[][] { { "_passport_username_key", "admin" }, { "_admin_username_key", "admin" }, { "_admin_user_id_key", "1" } }) {
			HttpCookie cookie = new HttpCookie(pair[0], pair[1]);
			cookie.setPath("/");
			cookie.setVersion(0);
			((CookieManager) CookieHandler.getDefault()).getCookieStore().add(new URI(LanririxTestServer.BASE), cookie);
		}
		// Each of the three pages must still redirect to login, so the cookies alone never count
		// as a login.
		for (String path : new String[] { "/lanririx/admin/cms/", "/lanririx/admin/menu/?parentId=1", "/lanririx/admin/menu-tree/?parentId=1" }) {
			response = LanririxTestServer.get(path);
			assertEquals(path + ": " + response, 302, response.status);
			assertTrue(path + ": " + response.location, response.location.endsWith("/lanririx/admin/login"));
		}
		// The login page still shows the form, so the server does not treat the planted cookies as
		// a session either.
		response = LanririxTestServer.get("/lanririx/admin/login/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body.contains("name=\"password\""));
	}
}
