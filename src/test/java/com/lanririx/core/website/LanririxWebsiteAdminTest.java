/*
 * Drives the website admin pages through LanririxTestServer over HTTP. Results are checked in the
 * rendered pages and directly in the lanririx_test MariaDB database. The server is started once
 * for the class, and an admin login runs before each test, so every request is made as the admin.
 * Each test builds its website codes from System.nanoTime(), so rows left by earlier runs do not
 * match. Generated ids are read back through query() and passed to the later update, edit, list
 * and delete requests.
 */
package com.lanririx.core.website;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxWebsiteAdminTest {

	/**
	 * Base path of the website admin actions; each request appends its action, e.g. W + "save/" or
	 * W + "list/?id=".
	 */
	private static final String W = "/lanririx/admin/core/website/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	/**
	 * Opens a new JDBC connection for each call and returns the first column of the first row as a
	 * string, or null when the query yields no row. The connection is closed in finally, even when
	 * the query throws. Only the first row is read, so each select must name a single row, as the
	 * unique codes here do.
	 */
	static String query(String sql) throws Exception {
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/lanririx_test", "root", "");
		try {
			ResultSet rs = connection.createStatement().executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			connection.close();
		}
	}

	@Test
	public void adminAddsAnInternalWebsiteWithItsDomainEditsAndDeletesIt() throws Exception {
		String code = "w" + System.nanoTime();
		Response response = LanririxTestServer.post(W + "save/", "website.name", code + "name", "website.code", code,
				"website.url", "http://" + code + ".example:8080", "website.type", "1");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains(W + "list"));
		String id = query("select id from lanririx_core_website where code='" + code + "'");
		assertEquals(code + ".example", query("select value from lanririx_core_config where ecode='website' and etype='url' and name='domain' and websiteId=" + id));
		assertTrue(LanririxTestServer.get(W + "list/").body.contains(code + "name"));

		response = LanririxTestServer.post(W + "update/", "website.id", id, "website.name", code + "renamed", "website.code", code,
				"website.url", "http://" + code + ".example:8080", "website.type", "1");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get(W + "edit/?id=" + id).body.contains("value=\"" + code + "renamed\""));

		// Delete takes the ids parameter; afterwards the code must appear nowhere in the list.
		LanririxTestServer.post(W + "delete/", "ids", id);
		assertFalse(LanririxTestServer.get(W + "list/").body.contains(code));
	}

	@Test
	public void treeJsonListsTheChildrenAndAParentWithChildrenIsNotDeleted() throws Exception {
		String code = "t" + System.nanoTime();
		LanririxTestServer.post(W + "save/", "website.name", code + "parent", "website.code", code, "website.url", "http://" + code + ".example", "website.type", "2");
		String parentId = query("select id from lanririx_core_website where code='" + code + "'");
		LanririxTestServer.post(W + "save/", "website.parent.id", parentId, "website.name", code + "child", "website.code", code + "c",
				"website.url", "http://c." + code + ".example", "website.type", "2");
		String childId = query("select id from lanririx_core_website where code='" + code + "c'");

		// With ajax=true and an id, the list action answers JSON for the children of that node.
		Response response = LanririxTestServer.get(W + "list/?ajax=true&id=" + parentId);
		assertTrue(response.body, response.body.contains("\"text\":\"" + code + "child\""));
		// The pattern takes the parent's JSON node from its opening brace to the first closing
		// brace. Because the parent has a child to expand, that node must carry state "closed".
		Matcher matcher = Pattern.compile("\\{[^}]*\"text\":\"" + code + "parent\"[^}]*\\}").matcher(LanririxTestServer.get(W + "ajax-list/").body);
		assertTrue(matcher.find() && matcher.group().contains("\"state\":\"closed\""));
		assertTrue(LanririxTestServer.get(W + "list/?id=" + parentId).body.contains(code + "child"));

		// Deleting the parent alone while it has a child leaves it in place. Sending both ids in
		// one request removes both.
		LanririxTestServer.post(W + "delete/", "ids", parentId);
		assertTrue(LanririxTestServer.get(W + "list/").body.contains(code + "parent"));
		LanririxTestServer.post(W + "delete/", "ids", childId, "ids", parentId);
		assertFalse(LanririxTestServer.get(W + "list/").body.contains(code));
	}

	@Test
	public void savedBaseAndAdvancedConfigurationIsReadBack() throws Exception {
		// The title mixes non-ASCII text with a nanoTime suffix. Reading it back unchanged checks
		// the encoding round trip and also that this run's value was stored.
		String title = "标题" + System.nanoTime();
		Response response = LanririxTestServer.post(W + "base-config-save/", "siteTitle", title, "siteKeywords", "k");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.endsWith(W + "base-config/"));
		response = LanririxTestServer.get(W + "base-config/");
		assertTrue(response.body, response.body.contains("name=\"siteTitle\" value=\"" + title + "\""));
		// The base config page also shows the current site's domain, which is localhost on the
		// test server.
		assertTrue(response.body, response.body.contains("域名：localhost"));

		LanririxTestServer.post(W + "advance-config-save/", "icpNumber", "ICP" + title);
		assertTrue(LanririxTestServer.get(W + "advance-config/").body.contains("value=\"ICP" + title + "\""));
	}
}
