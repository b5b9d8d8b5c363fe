/*
 * Tests the comment module through the running server. It covers anonymous publishing, counts,
 * replies, escaping of markup, support votes, a member's own list, and the admin list, shield and
 * category pages. start() creates one comment category of type website, and its unique code goes
 * with each publish. Each test begins in a new browser session and uses its own numeric target id
 * from target(), so counts are not mixed between tests or runs. Admin checks post as a visitor
 * first and log in afterwards.
 */
package com.lanririx.ims.comment;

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

/**
 * Comments are posted on a content id; these tests put them in a category
 * of type "website" (the comment list shows each comment's target through the tag lanririx_&lt;type&gt;).
 */
public class LanririxCommentTest {

	/**
	 * Code of the category created in start(), shared by every test of the run.
	 */
	private static String code;

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
		LanririxTestServer.loginAdmin();
		code = "cc" + System.nanoTime();
		Response response = LanririxTestServer.post("/lanririx/admin/ims/comment/category-save/", "category.name", code, "category.code", code,
				"category.type", "website");
		assertEquals(response.toString(), 302, response.status);
	}

	@Before
	public void newBrowser() {
		LanririxTestServer.newBrowser();
	}

	/**
	 * nanoTime modulo one billion keeps the last nine digits as the target id: 123456789012345
	 * gives "789012345".
	 */
	private static String target() {
		return String.valueOf(System.nanoTime() % 1000000000L);
	}

	/** Publishes a comment on the target and returns the id the comment page shows it under. */
	private static String publish(String target, String content) throws Exception {
		// targetId is sent both as comment.targetId and as a plain parameter. The content is
		// placed into the regex as it is, so it must hold no regex metacharacters, as the texts
		// used here do not. The id is read from the comment-N element whose block shows the
		// anonymous author line and begins with that content.
		Response response = LanririxTestServer.post("/lanririx/ims/comment/publish/", "code", code, "comment.targetId", target, "targetId", target,
				"comment.content", content);
		assertEquals(response.toString(), 200, response.status);
		Matcher matcher = Pattern.compile("id=\"comment-(\\d+)\">\\s*<p> 匿名网友[^<]*<a [^>]*>[^<]*</a></p>\\s*<div>" + content).matcher(response.body);
		assertTrue(response.body, matcher.find());
		return matcher.group(1);
	}

	@Test
	public void visitorPostsACommentAsAnonymousAndGetsTheCount() throws Exception {
		String target = target();
		Response response = LanririxTestServer.get("/lanririx/ims/comment/?targetId=" + target);
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("name=\"comment.content\"") && !response.body.contains("comment-"));

		publish(target, "评论" + target);
		// The count action answers the number of comments on the target as a JSON string, "1"
		// after one publish.
		response = LanririxTestServer.get("/lanririx/ims/comment/count/?id=" + target);
		assertTrue(response.body, response.body.contains("\"lanririx\":\"1\""));
	}

	@Test
	public void replyQuotesTheCommentItAnswers() throws Exception {
		String target = target();
		String id = publish(target, "原评论" + target);
		// The reply comes back with a citation block quoting the answered comment, showing
		// location, anonymous author, quote number 1 and the original text, followed by the reply
		// text. The reply also counts for the target, so the count becomes 2.
		Response response = LanririxTestServer.post("/lanririx/ims/comment/reply/", "id", id, "targetId", target, "content", "回复" + target);
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<div class=\"citation\"><div class=\"citation-title clear\"><span class=\"user-name\">本机地址 本地回环"
				+ " <a href=\"#\" target=\"_blank\">匿名网友 </a></span> <span class=\"citation-number\">1</span></div><p id=\"orgin_citation_content_left_7_6\">原评论"
				+ target + "</p></div><p id=\"orgin_citation_content_left_7_6\">回复" + target + "</p>"));
		assertTrue(LanririxTestServer.get("/lanririx/ims/comment/count/?id=" + target).body.contains("\"lanririx\":\"2\""));
	}

	@Test
	public void markupInACommentAndInAReplyIsShownAsText() throws Exception {
		String target = target();
		Response response = LanririxTestServer.post("/lanririx/ims/comment/publish/", "code", code, "comment.targetId", target, "targetId", target,
				"comment.content", "<b>评论" + target + "</b>");
		// Markup in the content comes back as entities in the published comment and in the reply;
		// no raw <b> tag of either text may remain in the reply page.
		assertTrue(response.body, response.body.contains("<div>&lt;b&gt;评论" + target + "&lt;/b&gt;</div>"));
		Matcher matcher = Pattern.compile("id=\"comment-(\\d+)\"").matcher(response.body);
		assertTrue(response.body, matcher.find());
		response = LanririxTestServer.post("/lanririx/ims/comment/reply/", "id", matcher.group(1), "targetId", target, "content", "<b>回复" + target + "</b>");
		assertTrue(response.body, response.body.contains("<p id=\"orgin_citation_content_left_7_6\">&lt;b&gt;回复" + target + "&lt;/b&gt;</p>"));
		assertFalse(response.body, response.body.contains("<b>评论") || response.body.contains("<b>回复"));
	}

	@Test
	public void supportRaisesTheSupportCountByOne() throws Exception {
		String target = target();
		String id = publish(target, "支持" + target);
		// Each support call raises the comment's count by one and answers the new value: 1, then
		// 2.
		Response response = LanririxTestServer.get("/lanririx/ims/comment/support/?id=" + id);
		assertTrue(response.body, response.body.contains("\"support\":1"));
		response = LanririxTestServer.get("/lanririx/ims/comment/support/?id=" + id);
		assertTrue(response.body, response.body.contains("\"support\":2"));
	}

	@Test
	public void memberListsOwnCommentsAndAVisitorIsSentToLogIn() throws Exception {
		String target = target();
		publish(target, "访客" + target);
		// Without a member login, my/ redirects to the member login page.
		Response response = LanririxTestServer.get("/lanririx/ims/comment/my/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains("/member/login/"));

		String name = "cm" + System.nanoTime();
		// Registers and logs in a fresh member. The comment posted then is listed on my/ as target
		// and content cells, while the anonymous comment on the same target is not.
		LanririxTestServer.post("/member/register/", "member.username", name, "member.email", name + "@example.org", "member.password", "pw1");
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw1").status);
		LanririxTestServer.post("/lanririx/ims/comment/publish/", "code", code, "comment.targetId", target, "comment.content", "会员" + target);
		response = LanririxTestServer.get("/lanririx/ims/comment/my/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<td>" + target + "</td><td>会员" + target + "</td>"));
		assertFalse(response.body, response.body.contains("访客" + target));
	}

	@Test
	public void adminListsShieldsTwiceAndDeletesAComment() throws Exception {
		String target = target();
		// without a known category code the comment goes to category 1
		Response response = LanririxTestServer.post("/lanririx/ims/comment/publish/", "ajax", "true", "comment.targetId", target, "comment.content", "管理" + target);
		// The ajax answer carries the saved comment as JSON, including its category object with id
		// 1.
		assertTrue(response.body, response.body.contains("\"category\":{") && response.body.contains("\"id\":1,"));
		LanririxTestServer.loginAdmin();
		String row = adminRow(target);
		assertTrue(row, row.contains("<td>新闻评论</td>") && row.contains("<td>匿名网友</td>") && row.contains("<td>正常</td>"));
		// The row text begins at the id cell, so substring(4, ...) skips "<td>" and stops at the
		// first "</td>".
		String id = row.substring(4, row.indexOf("</td>"));

		// Shield toggles the status: the first call marks the comment shielded, the second
		// restores it to normal.
		assertEquals(200, LanririxTestServer.get("/lanririx/admin/ims/comment/shield/?id=" + id).status);
		assertTrue(adminRow(target).contains("<td>已屏蔽</td>"));
		LanririxTestServer.get("/lanririx/admin/ims/comment/shield/?id=" + id);
		assertTrue(adminRow(target).contains("<td>正常</td>"));

		// Delete redirects, and the content no longer appears in the admin list.
		response = LanririxTestServer.get("/lanririx/admin/ims/comment/delete/?ids=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get("/lanririx/admin/ims/comment/list/").body.contains("管理" + target));
	}

	/** The row of the admin comment list that holds the comment on the target, from its id cell. */
	private static String adminRow(String target) throws Exception {
		// Finds the cell holding the target and steps back to the last <tr> before it. It skips
		// "<tr>\n", five characters, so the page must put a newline right after the tag. The row
		// ends at the next </tr>. A missing target fails the assertion with the page as message.
		String body = LanririxTestServer.get("/lanririx/admin/ims/comment/list/").body;
		int at = body.indexOf("<td>" + target + "</td>");
		assertTrue(body, at > 0);
		int start = body.lastIndexOf("<tr>", at) + "<tr>\n".length();
		return body.substring(start, body.indexOf("</tr>", at));
	}

	@Test
	public void adminKeepsCommentCategories() throws Exception {
		LanririxTestServer.loginAdmin();
		String name = "cat" + System.nanoTime();
		assertEquals(200, LanririxTestServer.get("/lanririx/admin/ims/comment/category-add/").status);
		LanririxTestServer.post("/lanririx/admin/ims/comment/category-save/", "category.name", name, "category.code", name, "category.type", "news");
		Response response = LanririxTestServer.get("/lanririx/admin/ims/comment/category-list/");
		// A category row shows name, code and type, then an edit link; the pattern takes the id
		// from that link.
		Matcher matcher = Pattern.compile(name + "</td><td>" + name + "</td><td>news</td><td><a href=\"[^\"]*category-edit/\\?id=(\\d+)").matcher(response.body);
		assertTrue(response.body, matcher.find());
		String id = matcher.group(1);
		assertTrue(LanririxTestServer.get("/lanririx/admin/ims/comment/category-edit/?id=" + id).body.contains("value=\"" + name + "\""));
		LanririxTestServer.post("/lanririx/admin/ims/comment/category-update/", "category.id", id, "category.name", name + "e");
		assertTrue(LanririxTestServer.get("/lanririx/admin/ims/comment/category-list/").body.contains(name + "e</td>"));
		// category-delete must remove the name from the list.
		LanririxTestServer.get("/lanririx/admin/ims/comment/category-delete/?id=" + id);
		assertFalse(LanririxTestServer.get("/lanririx/admin/ims/comment/category-list/").body.contains(name));
	}
}
