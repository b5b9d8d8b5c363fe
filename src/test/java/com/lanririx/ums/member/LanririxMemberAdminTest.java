/*
 * Exercises the member area of the admin console over HTTP: creating, finding, editing and
 * deleting members, member groups and member menus, plus a password change. Each test logs in as
 * admin first, and names carry System.nanoTime so repeated runs don't meet old rows. Save requests
 * return no ids, so find pulls them out of the list pages with regular expressions for the edit,
 * update and delete requests. Tests that sign a member in at the front start a new browser,
 * dropping the admin session, and log the admin back in where admin requests follow.
 */
package com.lanririx.ums.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxMemberAdminTest {

	private static final String ADMIN = "/lanririx/admin/ums";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	/**
	 * Fails the test with the whole body as message when the pattern doesn't match, otherwise
	 * returns the first capture group, so every regex passed in must have one group around the
	 * wanted value.
	 */
	private static String find(String regex, String body) {
		Matcher matcher = Pattern.compile(regex).matcher(body);
		assertTrue(body, matcher.find());
		return matcher.group(1);
	}

	@Test
	public void adminKeepsMembers() throws Exception {
		String name = "a" + System.nanoTime();
		assertTrue(LanririxTestServer.get(ADMIN + "/member/add/").body.contains("name=\"member.username\""));
		// Group 1000 is expected to exist already; the same id is used below to list the group's
		// members.
		Response response = LanririxTestServer.post(ADMIN + "/member/save/", "member.username", name, "member.email", name + "@example.org", "member.password", "pw", "groupId", "1000");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains(ADMIN + "/member/list/"));

		response = LanririxTestServer.get(ADMIN + "/member/list/?keywords=" + name);
		assertTrue(response.body, response.body.contains("<td>" + name + "</td>"));
		// The member's id is read from the first edit link on the list page filtered by the new
		// name.
		String id = find("member/edit/\\?id=(\\d+)", response.body);
		// Both checks expect the success marker in the JSON reply for the username and email just
		// saved.
		assertTrue(LanririxTestServer.get(ADMIN + "/member/check-username/?member.username=" + name).body.contains("\"lanririx\":\"success\""));
		assertTrue(LanririxTestServer.get(ADMIN + "/member/check-email/?member.email=" + name + "@example.org").body.contains("\"lanririx\":\"success\""));
		assertTrue(LanririxTestServer.get(ADMIN + "/member/members/?groupId=1000").body.contains("\"username\":\"" + name + "\""));

		response = LanririxTestServer.get(ADMIN + "/member/edit/?id=" + id);
		assertTrue(response.body, response.body.contains(name + "@example.org"));
		// Only the email is sent in the update; the list search by name must then show the new
		// address.
		response = LanririxTestServer.post(ADMIN + "/member/update/", "member.id", id, "member.email", "new" + name + "@example.org");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get(ADMIN + "/member/list/?keywords=" + name).body.contains("new" + name + "@example.org"));

		// the member the administrator added logs in at the front with the password given
		LanririxTestServer.newBrowser();
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw").status);
		// Signing in again restores the admin session that the new browser dropped, which the
		// delete below needs.
		LanririxTestServer.loginAdmin();

		response = LanririxTestServer.get(ADMIN + "/member/delete/?id=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(ADMIN + "/member/list/?keywords=" + name).body.contains("<td>" + name + "</td>"));
	}

	@Test
	public void adminKeepsMemberGroups() throws Exception {
		String name = "g" + System.nanoTime();
		assertTrue(LanririxTestServer.get(ADMIN + "/member/group-add/").body.contains("name=\"memberGroup.name\""));
		Response response = LanririxTestServer.post(ADMIN + "/member/group-save/", "memberGroup.name", name, "memberGroup.sort", "5");
		assertEquals(response.toString(), 302, response.status);
		response = LanririxTestServer.get(ADMIN + "/member/group-list/");
		// The regex ties the id to this group's link text, so another group's link earlier on the
		// page can't be picked up.
		String id = find("group-information/\\?id=(\\d+)\">" + name + "<", response.body);
		assertTrue(LanririxTestServer.get(ADMIN + "/member/group-list/?ajax=true&type=all").body.contains("\"text\":\"" + name + "\""));
		assertTrue(LanririxTestServer.get(ADMIN + "/member/group-information/?id=" + id).body.contains(name));
		assertTrue(LanririxTestServer.get(ADMIN + "/member/group-edit/?id=" + id).body.contains("value=\"" + name + "\""));

		response = LanririxTestServer.post(ADMIN + "/member/group-update/", "memberGroup.id", id, "memberGroup.name", name + "x");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get(ADMIN + "/member/group-list/").body.contains(name + "x"));

		response = LanririxTestServer.get(ADMIN + "/member/group-delete/?id=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(ADMIN + "/member/group-list/").body.contains(name));
	}

	@Test
	public void adminKeepsMemberMenus() throws Exception {
		String name = "n" + System.nanoTime();
		// The add form must offer menu 1010, which the save uses as parent.
		assertTrue(LanririxTestServer.get(ADMIN + "/menu/add/").body.contains("<option value=\"1010\">"));
		Response response = LanririxTestServer.post(ADMIN + "/menu/save/", "memberMenu.parent.id", "1010", "memberMenu.name", name,
				"memberMenu.url", "/member/" + name + "/", "memberMenu.sort", "9", "memberMenu.websiteId", "1", "memberMenu.systemId", "1");
		// Unlike the member and group saves, which redirect with 302, menu save, update and delete
		// answer 200.
		assertEquals(response.toString(), 200, response.status);
		response = LanririxTestServer.get(ADMIN + "/menu/list/");
		// The id is the table cell directly before the cell holding the name.
		String id = find("<td>(\\d+)</td><td>" + name + "</td>", response.body);
		assertTrue(LanririxTestServer.get(ADMIN + "/menu/list/?ajax=true&type=all").body.contains("\"text\":\"" + name + "\""));

		assertTrue(LanririxTestServer.get(ADMIN + "/menu/edit/?id=" + id).body.contains("value=\"" + name + "\""));
		response = LanririxTestServer.post(ADMIN + "/menu/update/", "memberMenu.id", id, "memberMenu.name", name + "x");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(LanririxTestServer.get(ADMIN + "/menu/list/").body.contains(name + "x"));

		assertEquals(200, LanririxTestServer.get(ADMIN + "/menu/delete/?id=" + id).status);
		assertFalse(LanririxTestServer.get(ADMIN + "/menu/list/").body.contains(name));
	}

	@Test
	public void thePasswordChangeActsOnTheLoggedInMember() throws Exception {
		String other = "b" + System.nanoTime();
		// Creates a second member with password pwB through the admin page; its id is then sent in
		// the first change request.
		assertEquals(302, LanririxTestServer.post(ADMIN + "/member/save/", "member.username", other, "member.email", other + "@example.org", "member.password", "pwB", "groupId", "1000").status);
		String otherId = find("member/edit/\\?id=(\\d+)", LanririxTestServer.get(ADMIN + "/member/list/?keywords=" + other).body);
		// Signs a new member in at the front in this browser and returns the username; the
		// requests below treat pw1 as that member's password.
		String name = LanririxMemberFrontTest.registerAndLogin();
		// MD5 of "x" as lowercase hex: new BigInteger(1, ...) reads the digest as positive, and
		// %032x pads with zeros to 32 digits, so a digest starting with byte 0x0a gives 0a...
		// rather than a 31-digit string.
		String x = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("x".getBytes("UTF-8"))));
		// Sends the other member's id and the hash of old password x; the test expects result 0,
		// with no change to the other member.
		Response response = LanririxTestServer.post(ADMIN + "/member/member-modify-pwd/", "ajax", "true", "member.id", otherId, "member.password", x, "password", "x", "newPassword", "pw9");
		assertTrue(response.toString(), response.body.contains("\"lanririx\":\"0\""));
		// With no member id, old pw1 and new pw2 are expected to give result 1.
		response = LanririxTestServer.post(ADMIN + "/member/member-modify-pwd/", "ajax", "true", "password", "pw1", "newPassword", "pw2");
		assertTrue(response.toString(), response.body.contains("\"lanririx\":\"1\""));

		// A fresh browser checks both outcomes: the other member still signs in with pwB, and the
		// logged-in member now signs in with pw2.
		LanririxTestServer.newBrowser();
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", other, "member.password", "pwB").status);
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw2").status);
	}
}
