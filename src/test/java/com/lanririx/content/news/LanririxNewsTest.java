/*
 * Drives the news admin and public pages end to end through LanririxTestServer, which each test
 * class starts once before its tests. All tests share one server and one database. Each article
 * therefore gets a title built from System.nanoTime() so that it cannot match rows left by other
 * tests or earlier runs. saveNews posts the admin form and recovers the new id from the JSON list
 * by searching for that unique title; every test then works on that id. A saved article starts
 * unpublished, and visitors only see it after the passed action. The login persists across later
 * requests, so tests call loginAdmin or newBrowser to switch between administrator and anonymous
 * visitor.
 */
package com.lanririx.content.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxNewsTest {

	private static final String ADMIN = "/lanririx/admin/content/news/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	/** Saves an article in the news channel 1200 through the admin form and returns its id, read from the admin JSON list. */
	static String saveNews(String title, String groupIds) throws Exception {
		// The redirect does not carry the new id, so only the 302 status is checked here and the
		// id is looked up afterwards by title.
		Response response = LanririxTestServer.post(ADMIN + "save/", "news.title", title, "news.channel.id", "1200", "news.content", "<p>Text of " + title + "</p>",
				"groupIds", groupIds);
		assertEquals(response.toString(), 302, response.status);
		// The keyword search with ajax=true answers JSON, and the first "id":digits match is
		// taken; this works only because the title is unique, e.g. searching n123 finds just the
		// row titled n123.
		response = LanririxTestServer.get(ADMIN + "list/?ajax=true&channelId=1200&fields=title&keywords=" + title);
		Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(response.body);
		assertTrue(response.body, id.find());
		return id.group(1);
	}

	/** The message page a redirect leads to. */
	static String message(Response redirect) throws Exception {
		// Fails the test unless the response is a redirect, then follows its location and returns
		// that page's body so the caller can look for the expected message text.
		assertEquals(redirect.toString(), 302, redirect.status);
		return LanririxTestServer.get(redirect.location).body;
	}

	@Test
	public void adminWritesEditsListsAndDeletesAnArticle() throws Exception {
		LanririxTestServer.loginAdmin();
		assertTrue(LanririxTestServer.get(ADMIN + "add/?channelId=1200").body.contains("name=\"news.title\""));
		String title = "n" + System.nanoTime();
		String id = saveNews(title, "");
		Response response = LanririxTestServer.get(ADMIN + "list/?channelId=1200");
		// The row shows the new article with status prepared, meaning not yet published, under the
		// admin account that saved it.
		assertTrue(response.body, response.body.contains("<td><a href=\"http://localhost:8080/lanririx/content/news/?id=" + id + "\">" + title + "</a></td><td>新闻</td><td>admin</td><td>prepared</td>"));
		assertTrue(LanririxTestServer.get(ADMIN + "edit/?id=" + id).body.contains("value=\"" + title + "\""));
		// Only id and title are posted to update; the my/ list then shows the title with "b"
		// appended.
		response = LanririxTestServer.post(ADMIN + "update/", "news.id", id, "news.title", title + "b");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get(ADMIN + "my/").body.contains(">" + title + "b</a>"));
		response = LanririxTestServer.get(ADMIN + "delete/?id=" + id);
		assertEquals(response.toString(), 302, response.status);
		// After delete, the title no longer appears anywhere in the channel list.
		assertFalse(LanririxTestServer.get(ADMIN + "list/?channelId=1200").body.contains(title));
	}

	@Test
	public void visitorReadsAPassedArticleInTheChannelOnTheHomePageAndUnderItsComments() throws Exception {
		LanririxTestServer.loginAdmin();
		String title = "v" + System.nanoTime();
		String id = saveNews(title, "");
		LanririxTestServer.newBrowser();
		// Before passed, an anonymous visitor is redirected to the message page instead of the
		// article.
		Response response = LanririxTestServer.get("/news/" + id + "/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(message(response).contains("页面不存在"));

		LanririxTestServer.loginAdmin();
		// passed publishes the article; the same id then answers 200 with title and content for a
		// fresh visitor.
		assertEquals(302, LanririxTestServer.get(ADMIN + "passed/?id=" + id).status);
		LanririxTestServer.newBrowser();
		response = LanririxTestServer.get("/news/" + id + "/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<h1>" + title + "</h1>") && response.body.contains("<div><p>Text of " + title + "</p></div>"));
		String link = "<a href=\"http://localhost:8080/lanririx/content/news/?id=" + id + "\">" + title + "</a>";
		// Once published, the link appears in the channel list at /news/ and as a list item on the
		// home page.
		assertTrue(LanririxTestServer.get("/news/").body.contains("<li>" + link));
		assertTrue(LanririxTestServer.get("/").body.contains("<li>" + link + "</li>"));
		// The comment is posted from the anonymous browser, and the answer lists the article title
		// followed by the name text given to visitors who are not logged in.
		response = LanririxTestServer.post("/lanririx/ims/comment/publish/", "code", "news", "comment.targetId", id, "targetId", id, "comment.content", "c" + title);
		assertTrue(response.body, response.body.contains("<p>" + title + " 匿名网友"));
	}

	@Test
	public void anArticleForAGroupAsksTheVisitorToLogIn() throws Exception {
		LanririxTestServer.loginAdmin();
		// groupIds 1000 limits the article to one group, so even after passed, an anonymous
		// visitor is redirected to a message page.
		String id = saveNews("g" + System.nanoTime(), "1000");
		LanririxTestServer.get(ADMIN + "passed/?id=" + id);
		LanririxTestServer.newBrowser();
		Response response = LanririxTestServer.get("/news/" + id + "/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(message(response).contains("请先登录"));
	}

	@Test
	public void removeMovesAnArticleToTheRecycleBinAndRestoreBringsItBack() throws Exception {
		LanririxTestServer.loginAdmin();
		String title = "r" + System.nanoTime();
		String id = saveNews(title, "");
		// remove answers with a redirect; the article leaves the list and appears in the recycle
		// bin. restore answers with a page body instead, and the article returns to the list.
		assertEquals(302, LanririxTestServer.get(ADMIN + "remove/?id=" + id).status);
		assertFalse(LanririxTestServer.get(ADMIN + "list/").body.contains(title));
		assertTrue(LanririxTestServer.get(ADMIN + "recycle-bin/").body.contains("<td>" + title + "</td>"));
		assertTrue(LanririxTestServer.get(ADMIN + "restore/?id=" + id).body.contains("已还原"));
		assertFalse(LanririxTestServer.get(ADMIN + "recycle-bin/").body.contains(title));
		assertTrue(LanririxTestServer.get(ADMIN + "list/").body.contains(">" + title + "</a>"));
	}

	@Test
	public void titleCheckAnswersWhetherTheTitleExists() throws Exception {
		LanririxTestServer.loginAdmin();
		String title = "t" + System.nanoTime();
		saveNews(title, "");
		// title-check answers JSON whose lanririx key is "true" for an existing title. Prefixing x
		// yields a title no article has, which gives "false".
		assertTrue(LanririxTestServer.get(ADMIN + "title-check/?title=" + title).body.contains("\"lanririx\":\"true\""));
		assertTrue(LanririxTestServer.get(ADMIN + "title-check/?title=x" + title).body.contains("\"lanririx\":\"false\""));
	}
}
