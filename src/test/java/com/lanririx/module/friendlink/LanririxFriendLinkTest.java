/*
 * Drives the friend-link module end to end through the shared test server. It covers the visitor
 * apply form and public pages, admin add, edit and delete of links and categories, and the
 * per-category list tag. Every test appends System.nanoTime() to its names so that text checks and
 * idOf cannot match rows left by earlier runs. Row ids are scraped from admin list pages by idOf
 * and then put into edit, update and delete URLs. Each test calls newBrowser or loginAdmin before
 * its requests, so the later get and post calls run as that visitor or admin.
 */
package com.lanririx.module.friendlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxFriendLinkTest {

	/**
	 * Prefix of every admin route used below; each route is appended with its trailing slash, such
	 * as "list/" or "delete/".
	 */
	private static final String ADMIN = "/lanririx/admin/module/friendlink/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Test
	public void visitorOpensThePagesAndAnApplicationShowsUpInTheAdminList() throws Exception {
		LanririxTestServer.newBrowser();
		// The nanoTime suffix makes the name unique per run, so the contains checks below only see
		// the row this test saved.
		String name = "Applied" + System.nanoTime();
		Response response = LanririxTestServer.get("/lanririx/module/friendlink/apply/");
		assertEquals(response.toString(), 200, response.status);
		// The apply form must offer category 1500 before the save below posts it.
		assertTrue(response.body, response.body.contains("<option value=\"1500\">"));
		// The visitor save is answered with a 200 page carrying the save message, while the admin
		// save further down is answered with a 302 redirect.
		response = LanririxTestServer.post("/lanririx/module/friendlink/save/", "friendLink.name", name, "friendLink.url",
				"http://applied.example", "friendLink.logo", "", "friendLink.category.id", "1500");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("保存成功"));
		response = LanririxTestServer.get("/lanririx/module/friendlink/list/");
		// The name followed by "</a>" means it is rendered as link text in the public list.
		assertTrue(response.body, response.body.contains(name + "</a>"));
		response = LanririxTestServer.get("/lanririx/module/friendlink/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<li>合作伙伴</li>"));
		assertTrue(response.body, response.body.contains(name));

		// The admin check runs last, after the public pages. idOf already fails the test when the
		// row is missing, so reaching the comparison means the application is listed.
		LanririxTestServer.loginAdmin();
		assertTrue(idOf(ADMIN + "list/", name) != null);
	}

	@Test
	public void adminAddsEditsAndDeletesALinkThatTheHomePageShows() throws Exception {
		LanririxTestServer.loginAdmin();
		String name = "Link" + System.nanoTime();
		// The admin add form offers the same category 1500 as the visitor form.
		assertTrue(LanririxTestServer.get(ADMIN + "add/").body.contains("<option value=\"1500\">"));
		Response response = LanririxTestServer.post(ADMIN + "save/", "friendLink.name", name, "friendLink.url", "http://link.example",
				"friendLink.logo", "http://link.example/logo.png", "friendLink.category.id", "1500");
		assertEquals(response.toString(), 302, response.status);
		// The id is read once here and reused by the edit, update and delete requests below.
		String id = idOf(ADMIN + "list/", name);
		// The home page renders the link with its url as href and its name as text.
		assertTrue(LanririxTestServer.get("/").body.contains("<a href=\"http://link.example\">" + name + "</a>"));

		response = LanririxTestServer.get(ADMIN + "edit/?id=" + id);
		assertTrue(response.body, response.body.contains("value=\"" + name + "\""));
		// The edit form preselects the stored category.
		assertTrue(response.body, response.body.contains("<option value=\"1500\" selected>"));
		// Only the id and name are posted. The next list check expects the url cell to still hold
		// the saved url, so fields left out keep their stored values.
		response = LanririxTestServer.post(ADMIN + "update/", "friendLink.id", id, "friendLink.name", name + "X");
		assertEquals(response.toString(), 302, response.status);
		// id_DESC lists the newest rows first, which puts the freshly saved row near the top.
		response = LanririxTestServer.get(ADMIN + "list/?pager.orderFilter=id_DESC");
		assertTrue(response.body, response.body.contains("<td>" + name + "X</td>\n<td>http://link.example</td>"));

		response = LanririxTestServer.get(ADMIN + "delete/?id=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(ADMIN + "list/?pager.orderFilter=id_DESC").body.contains(name));
	}

	@Test
	public void adminDeletesSeveralLinksByIds() throws Exception {
		LanririxTestServer.loginAdmin();
		String name = "Several" + System.nanoTime();
		LanririxTestServer.post(ADMIN + "save/", "friendLink.name", name + "A", "friendLink.category.id", "1500");
		LanririxTestServer.post(ADMIN + "save/", "friendLink.name", name + "B", "friendLink.category.id", "1500");
		// The "ids" key is posted twice, so both links go in one delete request. Both idOf lookups
		// run before that request is sent.
		Response response = LanririxTestServer.post(ADMIN + "delete/", "ids", idOf(ADMIN + "list/", name + "A"), "ids",
				idOf(ADMIN + "list/", name + "B"));
		assertEquals(response.toString(), 302, response.status);
		// Both saved names start with name, so one contains check covers A and B.
		assertFalse(LanririxTestServer.get(ADMIN + "list/?pager.orderFilter=id_DESC").body.contains(name));
	}

	@Test
	public void adminAddsEditsAndDeletesACategory() throws Exception {
		LanririxTestServer.loginAdmin();
		String name = "Category" + System.nanoTime();
		assertTrue(LanririxTestServer.get(ADMIN + "category-add/").body.contains("name=\"category.name\""));
		Response response = LanririxTestServer.post(ADMIN + "category-save/", "category.name", name);
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains("/module/friendlink/category-list"));
		String id = idOf(ADMIN + "category-list/", name);
		assertTrue(LanririxTestServer.get(ADMIN + "category-edit/?id=" + id).body.contains("value=\"" + name + "\""));
		LanririxTestServer.post(ADMIN + "category-update/", "category.id", id, "category.name", name + "X");
		assertTrue(LanririxTestServer.get(ADMIN + "category-list/?pager.orderFilter=id_DESC").body.contains("<td>" + name + "X</td>"));
		response = LanririxTestServer.get("/lanririx/module/friendlinkCategory/list/");
		assertTrue(response.body, response.body.contains("<li>" + name + "X"));
		response = LanririxTestServer.get(ADMIN + "category-delete/?id=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(ADMIN + "category-list/?pager.orderFilter=id_DESC").body.contains(name));
	}

	@Test
	public void listTagShowsTheLinksOfItsCategoryWithOrWithoutLogoUpToTheCount() throws Exception {
		LanririxTestServer.loginAdmin();
		String name = "Counted" + System.nanoTime();
		// A fresh category keeps this test's links apart from every other link, so its block on
		// the category page holds only them.
		LanririxTestServer.post(ADMIN + "category-save/", "category.name", name);
		String category = idOf(ADMIN + "category-list/", name);
		// This link sits in category 1500 and has a logo. The block check below proves it does not
		// leak into the new category.
		LanririxTestServer.post(ADMIN + "save/", "friendLink.name", name + "Other", "friendLink.url", "http://other.example",
				"friendLink.logo", "http://other.example/logo.png", "friendLink.category.id", "1500");
		try {
			// eleven links without a logo in the new category
			for (int i = 0; i < 11; i++) {
				LanririxTestServer.post(ADMIN + "save/", "friendLink.name", name + "L" + i, "friendLink.url", "http://counted.example",
						"friendLink.category.id", category);
			}
			String page = LanririxTestServer.get("/lanririx/module/friendlinkCategory/list/").body;
			// The category heading is "<li>" followed by the name and a line break. Link items
			// read ">nameL0</a>", so this search finds the heading and not a link.
			int at = page.indexOf("<li>" + name + "\n");
			assertTrue(page, at >= 0);
			// The block runs from the heading to the first "</ul>" after it.
			String block = page.substring(at, page.indexOf("</ul>", at));
			// Below, splitting on "<li><a " yields one piece more than the number of link items,
			// so 10 rendered links give 11 pieces. That shows only 10 of the 11 links are shown.
			assertTrue(block, block.contains(">" + name + "L0</a>") && !block.contains(name + "Other"));
			// the tag's default count
			assertEquals(block, 10, block.split("<li><a ").length - 1);
		} finally {
			// Cleanup runs even when an assertion fails. It deletes every link first and the
			// category last. idOf asserts, so a link that cannot be found stops the remaining
			// deletes.
			for (int i = 10; i >= 0; i--) {
				LanririxTestServer.get(ADMIN + "delete/?id=" + idOf(ADMIN + "list/", name + "L" + i));
			}
			LanririxTestServer.get(ADMIN + "delete/?id=" + idOf(ADMIN + "list/", name + "Other"));
			LanririxTestServer.get(ADMIN + "category-delete/?id=" + category);
		}
	}

	/** The id of the row named name in an admin list, newest first. */
	private static String idOf(String list, String name) throws Exception {
		// Searches the list newest first, so find returns the most recently created row with that
		// name.
		Response response = LanririxTestServer.get(list + "?pager.orderFilter=id_DESC");
		assertEquals(response.toString(), 200, response.status);
		// The name goes into the pattern as it is; the names used here hold only letters and
		// digits. For example, "<td>42</td>\n<td>Link123</td>" yields "42".
		Matcher matcher = Pattern.compile("<td>(\\d+)</td>\n<td>" + name + "</td>").matcher(response.body);
		assertTrue(response.body, matcher.find());
		return matcher.group(1);
	}
}
