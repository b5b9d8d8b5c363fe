/*
 * Tests the guestbook module through the running server. It covers visitor posting and the referer
 * check, per-site listing, member pages and cookie handling, admin search with IP location, admin
 * editing, replying, shielding and categories. Each test starts in a fresh browser, and titles
 * carry a nanoTime suffix so each test finds only its own messages.
 * listShowsTheMessagesOfThisSiteOnly writes rows straight into the lanririx_test database to set
 * websiteId, then deletes them in finally. Admin checks usually publish as a visitor first and
 * then log in.
 */
package com.lanririx.ims.guestbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxGuestbookTest {

	/**
	 * The referer that the add page puts in its form. Posts carrying it are answered with 200 and
	 * the message.
	 */
	private static final String REFERER = LanririxTestServer.BASE + "/lanririx/ims/guestbook/add/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void newBrowser() {
		LanririxTestServer.newBrowser();
	}

	/**
	 * Posts as a visitor; the username is "访客" + title and the content is "内容" + title, so later
	 * checks can search for either.
	 */
	private static Response publish(String referer, String title) throws Exception {
		return LanririxTestServer.post("/lanririx/ims/guestbook/publish/", "referer", referer, "guestbook.username", "访客" + title,
				"guestbook.title", title, "guestbook.content", "内容" + title);
	}

	/** The id of the row of the admin list that shows the given text. */
	private static String adminRowId(String text) throws Exception {
		// Searches the admin list by title only and takes the id from the first edit link in the
		// page. The text must appear in that page as well.
		Response response = LanririxTestServer.get("/lanririx/admin/ims/guestbook/list/?keywords=" + text + "&fields=title");
		Matcher matcher = Pattern.compile("edit/\\?id=(\\d+)").matcher(response.body);
		assertTrue(response.toString(), response.body.contains(text) && matcher.find());
		return matcher.group(1);
	}

	@Test
	public void visitorReadsTheGuestbookAndPostsAMessage() throws Exception {
		Response response = LanririxTestServer.get("/lanririx/ims/guestbook/add/");
		assertEquals(response.toString(), 200, response.status);
		// The form carries the full referer URL, starting with BASE.
		assertTrue(response.body, response.body.contains("name=\"referer\" value=\"" + REFERER + "\""));

		String title = "gb" + System.nanoTime();
		response = publish(REFERER, title);
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains(title) && response.body.contains("内容" + title));

		response = LanririxTestServer.get("/lanririx/ims/guestbook/");
		assertTrue(response.body, response.body.contains("访客" + title));
		response = LanririxTestServer.get("/lanririx/ims/guestbook/list/");
		assertEquals(response.toString(), 200, response.status);
	}

	@Test
	public void postWithARefererFromElsewhereIsSentBackToTheGuestbook() throws Exception {
		String title = "gbx" + System.nanoTime();
		// A referer naming another host gets a redirect to this site's guestbook, and the message
		// does not appear there.
		Response response = publish("http://elsewhere.example/lanririx/ims/guestbook/", title);
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.startsWith(LanririxTestServer.BASE + "/lanririx/ims/guestbook/"));
		assertFalse(LanririxTestServer.get("/lanririx/ims/guestbook/").body.contains(title));
	}

	@Test
	public void listShowsTheMessagesOfThisSiteOnly() throws Exception {
		String title = "gbo" + System.nanoTime();
		// low lies below -10: a nanoTime ending in 123456789 gives -123456799. The two rows take
		// low and low + 1.
		long low = -(System.nanoTime() % 1000000000L) - 10;
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/lanririx_test", "root", "");
		try {
			// ids below all others, so that the list of 20 reaches them: a message of this site and one of site 2
			connection.createStatement().execute("insert into lanririx_ims_guestbook (id, websiteId, systemId, title, content, status) values ("
					+ low + ", 1, 1, 'here" + title + "', 'c', 0), (" + (low + 1) + ", 2, 1, 'there" + title + "', 'c', 0)");
			Response response = LanririxTestServer.get("/lanririx/ims/guestbook/list/");
			assertEquals(response.toString(), 200, response.status);
			assertTrue(response.body, response.body.contains("here" + title));
			assertFalse(response.body, response.body.contains("there" + title));
		} finally {
			// Removes both rows by their shared title suffix, even when an assertion fails; 'here'
			// and 'there' both match the leading %.
			connection.createStatement().execute("delete from lanririx_ims_guestbook where title like '%" + title + "'");
			connection.close();
		}
	}

	@Test
	public void memberListsOwnMessagesAndAVisitorIsSentToLogIn() throws Exception {
		String title = "gbm" + System.nanoTime();
		// A message posted before login must not appear on the member's list later. After
		// registering and logging in, the member's own message shows with the title in its heading
		// and in a strong tag.
		publish(REFERER, "v" + title);
		Response response = LanririxTestServer.get("/lanririx/ims/guestbook/my/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains("/member/login/"));

		LanririxTestServer.post("/member/register/", "member.username", title, "member.email", title + "@example.org", "member.password", "pw1");
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", title, "member.password", "pw1").status);
		publish(REFERER, title);
		response = LanririxTestServer.get("/lanririx/ims/guestbook/my/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<p>" + title + " ") && response.body.contains("<strong>" + title + "</strong>"));
		assertFalse(response.body, response.body.contains("v" + title));
	}

	@Test
	public void aCookieNamingAMemberIsNoLogIn() throws Exception {
		for (String name : new String[] { "_username", "userId" }) {
			// Puts _username=admin and userId=1 straight into the default cookie store for BASE as
			// version 0 cookies. The cast requires the default handler to be a CookieManager. With
			// only these cookies and no login, my/ must still redirect to the member login.
			HttpCookie cookie = new HttpCookie(name, name.equals("userId") ? "1" : "admin");
			cookie.setPath("/");
			cookie.setVersion(0);
			((CookieManager) CookieHandler.getDefault()).getCookieStore().add(new URI(LanririxTestServer.BASE), cookie);
		}
		Response response = LanririxTestServer.get("/lanririx/ims/guestbook/my/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains("/member/login/"));
	}

	@Test
	public void adminSearchesAndSeesTheIpLocation() throws Exception {
		String title = "gbs" + System.nanoTime();
		publish(REFERER, title);
		LanririxTestServer.loginAdmin();
		Response response = LanririxTestServer.get("/lanririx/admin/ims/guestbook/list/?keywords=" + title + "&fields=title&fields=content&publisher=" + URLEncoder.encode("访客", "UTF-8"));
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains(title));
		assertTrue(response.body, response.body.contains("127.0.0.1 本机地址 本地回环"));
		response = LanririxTestServer.get("/lanririx/admin/ims/guestbook/list/?keywords=nothing" + title + "&fields=title");
		assertFalse(response.body, response.body.contains("<td>" + title + "</td>"));
	}

	@Test
	public void ipMethodAnswersTheShippedRangesAndUnknownForAnotherAddress() throws Exception {
		LanririxTestServer.loginAdmin();
		String title = "gbi" + System.nanoTime();
		String[][] expected = { { "192.168.1.20", "局域网 私有地址" }, { "10.1.2.3", "局域网 私有地址" }, { "203.0.113.7", "IANA保留地址 文档示例地址" },
				{ "8.8.8.8", "未知国家 未知地区" } };
		for (String[] ip : expected) {
			LanririxTestServer.post("/lanririx/admin/ims/guestbook/save/", "guestbook.title", title, "guestbook.ip", ip[0]);
		}
		String body = LanririxTestServer.get("/lanririx/admin/ims/guestbook/list/?keywords=" + title + "&fields=title").body;
		for (String[] ip : expected) {
			assertTrue(body, body.contains("<td>" + ip[0] + " " + ip[1] + "</td>"));
		}
	}

	@Test
	public void adminAddsEditsRepliesAndDeletesAMessage() throws Exception {
		LanririxTestServer.loginAdmin();
		String title = "gba" + System.nanoTime();
		assertEquals(200, LanririxTestServer.get("/lanririx/admin/ims/guestbook/add/").status);
		// Admin save redirects, and the new message's id is then found through the title search.
		Response response = LanririxTestServer.post("/lanririx/admin/ims/guestbook/save/", "guestbook.title", title, "guestbook.content", "c");
		assertEquals(response.toString(), 302, response.status);
		String id = adminRowId(title);

		response = LanririxTestServer.get("/lanririx/admin/ims/guestbook/edit/?id=" + id);
		assertTrue(response.body, response.body.contains("value=\"" + title + "\""));
		LanririxTestServer.post("/lanririx/admin/ims/guestbook/update/", "guestbook.id", id, "guestbook.title", title + "e");
		// Reply answers 200. After the rename, the search for the new title must return the same
		// id and show the reply text followed by the replier name admin.
		response = LanririxTestServer.post("/lanririx/admin/ims/guestbook/reply/", "guestbook.id", id, "guestbook.replyContent", "回复" + title);
		assertEquals(response.toString(), 200, response.status);
		assertEquals(id, adminRowId(title + "e"));
		assertTrue(LanririxTestServer.get("/lanririx/admin/ims/guestbook/list/?keywords=" + title + "&fields=title").body.contains("回复" + title + " admin"));

		// Delete redirects, and no cell starting with the title remains in the search result.
		response = LanririxTestServer.get("/lanririx/admin/ims/guestbook/delete/?ids=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get("/lanririx/admin/ims/guestbook/list/?keywords=" + title + "&fields=title").body.contains("<td>" + title));
	}

	@Test
	public void shieldingTwiceRestoresTheMessage() throws Exception {
		String title = "gbh" + System.nanoTime();
		publish(REFERER, title);
		LanririxTestServer.loginAdmin();
		String id = adminRowId(title);
		// Shielding hides the content on the front page and shows the shield notice instead; a
		// second shield call brings the content back.
		assertEquals(200, LanririxTestServer.get("/lanririx/admin/ims/guestbook/shield/?id=" + id).status);
		String front = LanririxTestServer.get("/lanririx/ims/guestbook/").body;
		assertFalse(front, front.contains("内容" + title));
		assertTrue(front, front.contains("该留言已被屏蔽"));
		LanririxTestServer.get("/lanririx/admin/ims/guestbook/shield/?id=" + id);
		assertTrue(LanririxTestServer.get("/lanririx/ims/guestbook/").body.contains("内容" + title));
	}

	@Test
	public void adminKeepsGuestbookCategories() throws Exception {
		LanririxTestServer.loginAdmin();
		String name = "gbc" + System.nanoTime();
		assertEquals(200, LanririxTestServer.get("/lanririx/admin/ims/guestbook/category-add/").status);
		Response response = LanririxTestServer.post("/lanririx/admin/ims/guestbook/category-save/", "category.name", name);
		assertEquals(response.toString(), 302, response.status);
		response = LanririxTestServer.get("/lanririx/admin/ims/guestbook/category-list/");
		// A category row shows the name and then an edit link; the pattern takes the id from that
		// link.
		Matcher matcher = Pattern.compile(name + "</td><td><a href=\"[^\"]*category-edit/\\?id=(\\d+)").matcher(response.body);
		assertTrue(response.body, matcher.find());
		String id = matcher.group(1);
		assertTrue(LanririxTestServer.get("/lanririx/admin/ims/guestbook/category-edit/?id=" + id).body.contains("value=\"" + name + "\""));
		LanririxTestServer.post("/lanririx/admin/ims/guestbook/category-update/", "category.id", id, "category.name", name + "e");
		assertTrue(LanririxTestServer.get("/lanririx/admin/ims/guestbook/category-list/").body.contains(name + "e"));
		// category-delete must remove the edited name from the list.
		LanririxTestServer.get("/lanririx/admin/ims/guestbook/category-delete/?id=" + id);
		assertFalse(LanririxTestServer.get("/lanririx/admin/ims/guestbook/category-list/").body.contains(name));
	}
}
