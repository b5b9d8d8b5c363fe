/*
 * Integration tests of the admin channel pages and the public channel pages, run against the
 * shared test server. Each test logs in as admin or starts a fresh browser, and builds channel
 * codes from nanoTime so it does not collide with channels earlier tests left behind. The tests
 * rely on channels with ids 1200, 1201 and 1202 and on a channel at /about/ being present on the
 * started site. Cleanup deletes children before their parent because a parent with children is not
 * deleted.
 */
package com.lanririx.cms.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxChannelTest {

	private static final String ADMIN = "/lanririx/admin/cms/channel/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	/** Saves a root channel through the admin form and returns its id, read from the admin JSON list. */
	static String saveChannel(String name, String code, String type, String modelId) throws Exception {
		Response response = LanririxTestServer.post(ADMIN + "save/", "channel.name", name, "channel.code", code, "channel.type", type,
				"channel.isMenu", "1", "channel.parent.id", "", "channel.model.id", modelId);
		// A 302 after posting is the only sign that the save succeeded.
		assertEquals(response.toString(), 302, response.status);
		// The save redirects without naming the new id, so the id is read back from the JSON list.
		return idOf(ADMIN + "list/?ajax=true", code);
	}

	/** The id of the channel with the given code in an admin JSON list. */
	static String idOf(String list, String code) throws Exception {
		Response response = LanririxTestServer.get(list);
		// Matches one flat JSON object, with no braces inside, that holds the code; the code goes
		// into the pattern unquoted, so it must not contain regex metacharacters, which the
		// letter-and-digit codes used here never do.
		Matcher item = Pattern.compile("\\{[^{}]*\"code\":\"" + code + "\"[^{}]*\\}").matcher(response.body);
		assertTrue(response.body, item.find());
		// Takes the first "id" inside that object.
		Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(item.group());
		assertTrue(id.find());
		return id.group(1);
	}

	@Test
	public void adminListsTheChannelsAsPageTreeComboboxAndMenu() throws Exception {
		LanririxTestServer.loginAdmin();
		Response response = LanririxTestServer.get(ADMIN + "list/");
		assertEquals(response.toString(), 200, response.status);
		// The list page must show the channel name and a link to the single-page editor of channel
		// 1202.
		assertTrue(response.body, response.body.contains("新闻") && response.body.contains(ADMIN + "single/?id=1202"));
		response = LanririxTestServer.get(ADMIN + "list/?ajax=true&type=combobox");
		assertTrue(response.body, response.body.contains("\"text\":\"顶级栏目\"") && response.body.contains("\"modelName\":\"图片\""));
		response = LanririxTestServer.get(ADMIN + "menu/?ajax=true");
		// The menu JSON escapes slashes as \/, which is why the expected text carries backslashes.
		assertTrue(response.body, response.body.contains("content\\/news\\/list\\/?channelId=1200"));
		response = LanririxTestServer.get(ADMIN + "add/");
		assertTrue(response.body, response.body.contains("name=\"channel.model.id\"") && response.body.contains("<option value=\"1200\">新闻</option>"));
	}

	@Test
	public void savedChannelIsReachedAtItsPathUntilRenamedOrDeleted() throws Exception {
		LanririxTestServer.loginAdmin();
		// nanoTime keeps the code, and so the public path, unique to this run.
		String code = "ch" + System.nanoTime();
		String id = saveChannel("Channel " + code, code, "0", "1200");
		// A saved channel is served at /<code>/ on the public site.
		Response response = LanririxTestServer.get("/" + code + "/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<h1>Channel " + code + "</h1>") && response.body.contains("<p>新闻</p>"));

		// A child under the new channel, with its own code "c" + code and model 1201.
		LanririxTestServer.post(ADMIN + "save/", "channel.name", "Child " + code, "channel.code", "c" + code, "channel.type", "0",
				"channel.isMenu", "1", "channel.parent.id", id, "channel.model.id", "1201");
		response = LanririxTestServer.get("/lanririx/cms/channel/?id=" + id);
		assertTrue(response.body, response.body.contains("<a href=\"http://localhost:8080/c" + code + "/\">Child " + code + "</a>"));
		response = LanririxTestServer.get("/c" + code + "/");
		// The child's page shows the trail parent then child, with the separator HTML-escaped as
		// &gt;.
		assertTrue(response.body, response.body.contains("<p><a href=\"http://localhost:8080/" + code + "/\">Channel " + code
				+ "</a> &gt; <a href=\"http://localhost:8080/c" + code + "/\">Child " + code + "</a></p>"));

		response = LanririxTestServer.get(ADMIN + "edit/?id=" + id);
		assertTrue(response.body, response.body.contains("value=\"Channel " + code + "\""));
		// Changing the code moves the public path: the old one must answer 404 and "/r" + code the
		// new name.
		response = LanririxTestServer.post(ADMIN + "update/", "channel.id", id, "channel.name", "Renamed", "channel.code", "r" + code, "channel.type", "0");
		assertEquals(response.toString(), 302, response.status);
		assertEquals(404, LanririxTestServer.get("/" + code + "/").status);
		assertTrue(LanririxTestServer.get("/r" + code + "/").body.contains("<h1>Renamed</h1>"));

		// While the child still exists, the delete answers with isLanririx false.
		response = LanririxTestServer.get(ADMIN + "delete/?ajax=true&id=" + id);
		assertTrue(response.body, response.body.contains("\"isLanririx\":false"));
		// the refused delete leaves the channel on the site
		assertEquals(200, LanririxTestServer.get("/r" + code + "/").status);
		// The child's id is found by listing under the parent's id; once the child is gone the
		// parent's delete answers isLanririx true and its path 404.
		LanririxTestServer.get(ADMIN + "delete/?ajax=true&id=" + idOf(ADMIN + "list/?ajax=true&id=" + id, "c" + code));
		response = LanririxTestServer.get(ADMIN + "delete/?ajax=true&id=" + id);
		assertTrue(response.body, response.body.contains("\"isLanririx\":true"));
		assertEquals(404, LanririxTestServer.get("/r" + code + "/").status);
	}

	@Test
	public void treeOfAllUnderAParentListsItsChildren() throws Exception {
		LanririxTestServer.loginAdmin();
		String code = "tr" + System.nanoTime();
		String id = saveChannel("Tree " + code, code, "0", "1200");
		LanririxTestServer.post(ADMIN + "save/", "channel.name", "Leaf " + code, "channel.code", "l" + code, "channel.type", "0",
				"channel.isMenu", "1", "channel.parent.id", id, "channel.model.id", "1200");
		// The only check is inside idOf: the leaf must appear in the type=all list under its
		// parent; the deletes remove the leaf first and then the parent.
		String leaf = idOf(ADMIN + "list/?ajax=true&type=all&id=" + id, "l" + code);
		LanririxTestServer.get(ADMIN + "delete/?ajax=true&id=" + leaf);
		LanririxTestServer.get(ADMIN + "delete/?ajax=true&id=" + id);
	}

	@Test
	public void adminEditsTheTextOfASinglePage() throws Exception {
		LanririxTestServer.loginAdmin();
		String code = "sp" + System.nanoTime();
		// Type "1" with no model gives a channel edited through the single page form below.
		String id = saveChannel("Page " + code, code, "1", "");
		Response response = LanririxTestServer.get(ADMIN + "single/?id=" + id);
		assertTrue(response.body, response.body.contains("name=\"channel.content\""));
		response = LanririxTestServer.post(ADMIN + "single-update/", "channel.id", id, "channel.content", "<p>Text of " + code + "</p>");
		// The update redirects back to the single page editor of the same id.
		assertEquals("http://localhost:8080/lanririx/admin/cms/channel/single/?id=" + id, response.location);
		response = LanririxTestServer.get("/" + code + "/");
		assertTrue(response.body, response.body.contains("<h1>Page " + code + "</h1>") && response.body.contains("<p>Text of " + code + "</p>"));
	}

	@Test
	public void visitorSeesTheMenuChannelsTheAboutPageAndTheChannelTree() throws Exception {
		// An anonymous browser, with no admin session left over from earlier tests.
		LanririxTestServer.newBrowser();
		Response response = LanririxTestServer.get("/");
		assertTrue(response.body, response.body.contains("<a href=\"http://localhost:8080/about/\">关于</a>"));
		response = LanririxTestServer.get("/about/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<h1>关于</h1>"));
		response = LanririxTestServer.get("/lanririx/cms/channel/?id=1200");
		assertTrue(response.body, response.body.contains("<h1>新闻</h1>"));
		response = LanririxTestServer.get("/lanririx/cms/channel/list/?ajax=true");
		// The public list JSON carries the absolute /news/ address (slashes escaped) but no entry
		// named like the about channel.
		assertTrue(response.body, response.body.contains("\"url\":\"http:\\/\\/localhost:8080\\/news\\/\"") && !response.body.contains("\"name\":\"关于\""));
	}

	@Test
	public void unknownChannelIdLeadsToTheNotExistMessage() throws Exception {
		LanririxTestServer.newBrowser();
		Response response = LanririxTestServer.get("/lanririx/cms/channel/?id=987654321");
		// An unknown id redirects to the member success page rather than answering 404.
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.startsWith("http://localhost:8080/member/success/"));
	}
}
