/*
 * Checks the public routing of the home page and of channel URLs without any login. A path ending
 * in a slash or in a path parameter reaches a page, and any other path is redirected to one ending
 * in a slash.
 */
package com.lanririx.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxHomeTest {

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Test
	public void homePageShowsTheSiteNameThroughTheWebsiteTag() throws Exception {
		Response response = LanririxTestServer.get("/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.toString(), response.body.contains("<h1>Lanririx</h1>"));
	}

	@Test
	public void aPathWithoutAFurtherSlashLeadsHome() throws Exception {
		// A ;jsessionid path parameter after the root is still routed to the home page.
		Response response = LanririxTestServer.get("/;jsessionid=none");
		assertTrue(response.toString(), response.body.contains("<h1>Lanririx</h1>"));
	}

	@Test
	public void aCodeAndPageNumberAfterAFolderOpenThatChannel() throws Exception {
		// A channel code with a page number after the channel folder, as in news-2, opens page 2
		// of that channel.
		Response response = LanririxTestServer.get("/news/news-2/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<title>新闻"));
	}

	@Test
	public void pathWithoutTrailingSlashIsRedirectedToIt() throws Exception {
		// The slash is added before the query string, so ?a=1 is kept.
		Response response = LanririxTestServer.get("/some/page?a=1");
		assertEquals(302, response.status);
		assertTrue(response.location, response.location.endsWith("/some/page/?a=1"));
	}
}
