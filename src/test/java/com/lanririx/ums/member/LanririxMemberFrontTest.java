package com.lanririx.ums.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxMemberFrontTest {

	@BeforeClass
	public static void start() throws Exception {
		// The server starts once for the class; every test shares it and the members it stores.
		LanririxTestServer.start();
	}

	@Before
	public void newBrowser() {
		// Each test starts without cookies, so no session carries over between tests.
		LanririxTestServer.newBrowser();
	}

	/** Registers a new member with a unique name and password "pw1", and logs in; returns the name. */
	static String registerAndLogin() throws Exception {
		// The name comes from System.nanoTime() because all tests share one server and its data; a
		// repeated name would be refused as already registered.
		String name = "m" + System.nanoTime();
		Response response = LanririxTestServer.post("/member/register/", "member.username", name, "member.email", name + "@example.org", "member.password", "pw1");
		// Registration and login answer 302 on success; a refusal answers 200 with the form.
		assertEquals(response.toString(), 302, response.status);
		response = LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw1");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.endsWith("/member/center/"));
		return name;
	}

	@Test
	public void visitorChecksRegistersLogsInAndOut() throws Exception {
		String name = "m" + System.nanoTime();
		assertTrue(LanririxTestServer.get("/member/register/").body.contains("name=\"member.username\""));
		assertTrue(LanririxTestServer.get("/member/checkname/?member.username=" + name).body.contains("\"lanririx\":\"success\""));
		assertTrue(LanririxTestServer.get("/member/checkemail/?member.email=" + name + "@example.org").body.contains("\"lanririx\":\"fail\""));
		Response response = LanririxTestServer.post("/member/register/", "member.username", name, "member.email", name + "@example.org", "member.password", "pw1");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get("/member/checkname/?member.username=" + name).body.contains("\"lanririx\":\"fail\""));
		assertTrue(LanririxTestServer.get("/member/checkemail/?member.email=" + name + "@example.org").body.contains("\"lanririx\":\"success\""));

		response = LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw1");
		assertEquals(response.toString(), 302, response.status);
		response = LanririxTestServer.get("/member/center/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains(name));
		assertTrue(response.body, response.body.contains("/member/profile/\">个人资料</a>"));
		// The count is 1 because the name is fresh and this is its first login.
		assertTrue(response.body, response.body.contains("登录次数：1"));
		// The test client reaches the server over loopback, so the last login address is
		// 127.0.0.1.
		assertTrue(response.body, response.body.contains("127.0.0.1 本机地址"));

		response = LanririxTestServer.get("/member/logout/");
		assertEquals(response.toString(), 302, response.status);
		response = LanririxTestServer.get("/member/center/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains("/member/login/"));
	}

	@Test
	public void wrongPasswordKeepsTheLoginForm() throws Exception {
		String name = registerAndLogin();
		// A fresh browser drops the session, so the next login starts as a visitor.
		newBrowser();
		Response response = LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "wrong");
		// A failed login answers 200 with the form again instead of redirecting.
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("用户名或密码不正确"));
		assertTrue(response.body, response.body.contains("name=\"member.password\""));
	}

	@Test
	public void takenUserNameAndEmptyPasswordAreRefused() throws Exception {
		String name = registerAndLogin();
		newBrowser();
		Response response = LanririxTestServer.post("/member/register/", "member.username", name, "member.email", "other" + name + "@example.org", "member.password", "pw1");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("用户名已被注册"));
		response = LanririxTestServer.post("/member/register/", "member.username", "e" + name, "member.email", "e" + name + "@example.org", "member.password", "");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("密码不能为空！"));
		// A registration refused for an empty password must not reserve the name, so the check
		// still reports it free.
		assertTrue(LanririxTestServer.get("/member/checkname/?member.username=e" + name).body.contains("\"lanririx\":\"success\""));
	}

	@Test
	public void memberPageWithoutLoginLeadsToLogin() throws Exception {
		Response response = LanririxTestServer.get("/member/profile/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains("/member/login/"));
	}

	@Test
	public void changedPasswordWorksAtTheNextLogin() throws Exception {
		String name = registerAndLogin();
		Response response = LanririxTestServer.post("/member/password/", "member.password", "wrong", "password", "pw2");
		assertTrue(response.body, response.body.contains("原密码不正确"));
		response = LanririxTestServer.post("/member/password/", "member.password", "pw1", "password", "pw2");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.endsWith("/member/success/"));
		assertTrue(LanririxTestServer.get("/member/success/").body.contains("密码修改成功"));

		newBrowser();
		// After the change the old password gets the form back (200) and the new one a redirect
		// (302).
		assertEquals(200, LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw1").status);
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw2").status);
	}

	@Test
	public void memberEditsTheProfile() throws Exception {
		registerAndLogin();
		Response response = LanririxTestServer.get("/member/profile/");
		// The profile form carries the member id in a field, and the update needs it posted back.
		Matcher id = Pattern.compile("name=\"member.id\" value=\"(\\d+)\"").matcher(response.body);
		assertTrue(response.body, id.find());
		response = LanririxTestServer.post("/member/profile/", "em", "update", "member.id", id.group(1), "member.realName", "张三", "hobbys", "读书", "hobbys", "音乐");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get("/member/success/").body.contains("资料修改成功"));
		response = LanririxTestServer.get("/member/profile/");
		assertTrue(response.body, response.body.contains("value=\"张三\""));
		assertTrue(response.body, response.body.contains("读书,音乐"));
	}

	@Test
	public void memberSetsPrivacyOptions() throws Exception {
		registerAndLogin();
		// Privacy options are posted as JSON in the "lanririx" parameter and come back as table
		// rows.
		Response response = LanririxTestServer.post("/member/privacy/", "lanririx", "{\"email\":\"0\"}");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<td>email</td><td>0</td>"));
	}

	@Test
	public void memberChangesTheEmail() throws Exception {
		String name = registerAndLogin();
		Response response = LanririxTestServer.post("/member/email/", "email", "new" + name + "@example.org");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get("/member/success/").body.contains("邮箱修改成功"));
		assertTrue(LanririxTestServer.get("/member/email/").body.contains("new" + name + "@example.org"));
	}

	@Test
	public void memberUploadsAndSetsTheAvatar() throws Exception {
		registerAndLogin();
		// The upload form posts to an absolute localhost:8080 address, so this assertion ties the
		// test to that host and port.
		assertTrue(LanririxTestServer.get("/member/avatar/").body.contains("action=\"http://localhost:8080/lanririx/file/upload/lanririx/\""));
		Response response = LanririxTestServer.upload("/lanririx/file/upload/lanririx/", "doc", "face.jpg", "avatar".getBytes("UTF-8"));
		Matcher url = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(response.body);
		assertTrue(response.body, url.find());
		LanririxTestServer.post("/member/avatar/", "lanririx", url.group(1));
		response = LanririxTestServer.get("/member/center/");
		// The stored file sits under a four-digit directory and is served under the same path, so
		// group 1 is reused as the URL to fetch.
		Matcher img = Pattern.compile("<img src=\"http://localhost:8080(/lanririx/resource/lanririx/upload/avatar/\\d{4}/" + url.group(1) + ")\"").matcher(response.body);
		assertTrue(response.body, img.find());
		response = LanririxTestServer.get(img.group(1));
		assertEquals(response.toString(), 200, response.status);
		assertEquals("avatar", response.body);
		// The upload lands in the source webapp folder; deleting it keeps repeated runs from
		// piling up files.
		new File("src/main/webapp" + img.group(1)).delete();
	}

	@Test
	public void memberOpensTheCentrePages() throws Exception {
		String name = registerAndLogin();
		// These pages are only checked to open with 200, not for their content.
		for (String page : new String[] { "account", "search", "certify", "require", "match", "contentAdd", "contentList", "visited", "visitedme" }) {
			Response response = LanririxTestServer.get("/member/" + page + "/");
			assertEquals(page + ": " + response, 200, response.status);
		}
		Response response = LanririxTestServer.get("/member/list/");
		assertTrue(response.body, response.body.contains("<td>" + name + "</td>"));
	}

	@Test
	public void visitorListsMemberGroupsAndMenus() throws Exception {
		Response response = LanririxTestServer.get("/lanririx/ums/memberGroup/list/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("普通会员"));
		response = LanririxTestServer.get("/lanririx/ums/menu/list/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("/member/profile/"));
	}

	@Test
	public void aMemberChangesOnlyTheOwnRecord() throws Exception {
		String other = registerAndLogin();
		Matcher id = Pattern.compile("name=\"member.id\" value=\"(\\d+)\"").matcher(LanririxTestServer.get("/member/profile/").body);
		assertTrue(id.find());
		newBrowser();
		// A visitor with no session is sent to login rather than having the record changed.
		Response response = LanririxTestServer.post("/lanririx/ums/member/update/", "member.id", id.group(1), "member.realName", "访客");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains("/member/login/"));

		registerAndLogin();
		response = LanririxTestServer.post("/member/profile/", "em", "update", "member.id", id.group(1), "member.realName", "李四");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get("/member/profile/").body.contains("value=\"李四\""));
		// This path answers 200 rather than redirecting to success.
		assertEquals(200, LanririxTestServer.post("/member/update/", "member.id", id.group(1), "member.realName", "王五").status);

		newBrowser();
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", other, "member.password", "pw1").status);
		String body = LanririxTestServer.get("/member/profile/").body;
		assertFalse(body, body.contains("访客") || body.contains("李四") || body.contains("王五"));
	}

	@Test
	public void theMemberListFiltersOnlyOnTheSearchFields() throws Exception {
		String name = registerAndLogin();
		// email is not a search field of the list, so an address matching no one still lists this
		// member.
		Response response = LanririxTestServer.get("/member/list/?email=nobody@example.org");
		assertTrue(response.body, response.body.contains("<td>" + name + "</td>"));
		// An empty gender and a non-numeric age4begin must not cause an error or filter the list
		// out.
		response = LanririxTestServer.get("/member/list/?gender=&age4begin=x&username=" + name);
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("<td>" + name + "</td>"));
	}
}
