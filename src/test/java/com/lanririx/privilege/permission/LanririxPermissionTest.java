/*
 * Tests the permission admin and how permissions are applied. It covers the parent and child tree,
 * name checks, refusing to delete a parent with children, and importing and exporting the shipped
 * XML file. Two tests write rows straight into the MariaDB test database over JDBC. One shows that
 * rows of another website are not listed; the other shows that a user reaches only URLs granted
 * exactly. Those tests delete their rows in finally, and the import test restores the XML file it
 * overwrites.
 */
package com.lanririx.privilege.permission;

import static com.lanririx.privilege.LanririxPrivilegeRows.idOf;
import static com.lanririx.privilege.LanririxPrivilegeRows.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxPermissionTest {

	private static final String PERMISSION = "/lanririx/admin/privilege/permission/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	/** Saves a permission through the add form and gives its id. */
	public static String save(String parentId, String name) throws Exception {
		// The url is posted as "url", not as a permission field, and the list and edit pages show
		// it.
		Response response = LanririxTestServer.post(PERMISSION + "save/", "permission.parent.id", parentId, "permission.name", name, "url", "/" + name + "/list/",
				"permission.sort", "1", "permission.description", "d");
		assertEquals(response.toString(), 302, response.status);
		return idOf(LanririxTestServer.get(PERMISSION + "list/" + (parentId.isEmpty() ? "" : "?id=" + parentId)).body, name);
	}

	@Test
	public void adminKeepsThePermissionTree() throws Exception {
		String root = unique("perm");
		String rootId = save("", root);
		assertTrue(LanririxTestServer.get(PERMISSION + "add/?parentId=" + rootId).body.contains("value=\"" + rootId + "\""));
		String child = unique("permChild");
		String childId = save(rootId, child);
		assertTrue(LanririxTestServer.get(PERMISSION + "list/?id=" + rootId).body.contains("/" + child + "/list/"));

		assertTrue(LanririxTestServer.get(PERMISSION + "edit/?id=" + childId).body.contains("value=\"/" + child + "/list/\""));
		// Only the name and url are sent; the list below still shows the same id with the new
		// values.
		LanririxTestServer.post(PERMISSION + "update/", "permission.id", childId, "permission.name", child + "x", "url", "/changed/");
		String list = LanririxTestServer.get(PERMISSION + "list/?id=" + rootId).body;
		assertEquals(childId, idOf(list, child + "x"));
		assertTrue(list, list.contains("/changed/"));

		// check-name answers success for an existing name and fail for an unknown one.
		assertTrue(LanririxTestServer.get(PERMISSION + "check-name/?permission.name=" + root).body.contains("\"lanririx\":\"success\""));
		assertTrue(LanririxTestServer.get(PERMISSION + "check-name/?permission.name=" + root + "no").body.contains("\"lanririx\":\"fail\""));
	}

	@Test
	public void aPermissionWithChildrenIsNotDeleted() throws Exception {
		String rootId = save("", unique("permKeep"));
		String childId = save(rootId, unique("permLeaf"));
		// A permission that still has a child is refused with lanririxResult fail, and its edit
		// page still loads.
		assertTrue(LanririxTestServer.get(PERMISSION + "delete/?ajax=true&id=" + rootId).body.contains("\"lanririxResult\":\"fail\""));
		assertTrue(LanririxTestServer.get(PERMISSION + "edit/?id=" + rootId).status == 200);
		assertTrue(LanririxTestServer.get(PERMISSION + "delete/?ajax=true&id=" + childId).body.contains("\"lanririxResult\":\"success\""));
		// Once the child is gone, the same delete succeeds.
		assertTrue(LanririxTestServer.get(PERMISSION + "delete/?ajax=true&id=" + rootId).body.contains("\"lanririxResult\":\"success\""));
	}

	@Test
	public void adminImportsTheShippedXmlAndExportsTheTree() throws Exception {
		// Export writes into this file, so its bytes are kept here and written back in finally.
		File file = new File("src/main/webapp/lanririx/install/config/permission.xml");
		byte[] shipped = Files.readAllBytes(file.toPath());
		try {
			Response response = LanririxTestServer.get(PERMISSION + "import-permission/");
			assertTrue(response.toString(), response.body.contains("success"));
			// The import is expected to create the shipped root with a child under it; both are
			// found by name.
			String rootId = idOf(LanririxTestServer.get(PERMISSION + "list/").body, "权限管理");
			idOf(LanririxTestServer.get(PERMISSION + "list/?id=" + rootId).body, "菜单管理");

			String name = unique("permExport");
			save("", name);
			response = LanririxTestServer.get(PERMISSION + "export/");
			assertTrue(response.toString(), response.body.contains("success"));
			// The exported file must contain both the newly saved permission and the shipped
			// child.
			String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
			assertTrue(xml, xml.contains("name=\"" + name + "\"") && xml.contains("name=\"菜单管理\""));
		} finally {
			Files.write(file.toPath(), shipped);
		}
	}

	@Test
	public void theTreeUnderAPermissionAndABatchDelete() throws Exception {
		String rootId = save("", unique("permTree"));
		String child = unique("permTreeLeaf");
		String childId = save(rootId, child);
		assertTrue(LanririxTestServer.get(PERMISSION + "list/?ajax=true&type=all&id=" + rootId).body.contains("\"text\":\"" + child + "\""));
		Response response = LanririxTestServer.get(PERMISSION + "delete/?ajax=true&ids=" + childId);
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("\"lanririxResult\":\"success\""));
		assertFalse(LanririxTestServer.get(PERMISSION + "list/?id=" + rootId).body.contains(child));
	}

	private static long insert(Statement statement, String sql) throws Exception {
		// Returns the first generated key, which is the new row's id.
		statement.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
		ResultSet keys = statement.getGeneratedKeys();
		keys.next();
		return keys.getLong(1);
	}

	@Test
	public void aPermissionOfAnotherSiteIsNotListed() throws Exception {
		String name = unique("permSite2");
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/lanririx_test", "root", "");
		Statement statement = connection.createStatement();
		// The row carries websiteId 2, and the admin list must not show it.
		long id = insert(statement, "INSERT INTO lanririx_privilege_permission (name, code, type, sort, lanririx, websiteId, systemId) VALUES ('" + name
				+ "', 'default', 'lanririx', 1, '{\"url\":\"/site2/\"}', 2, 1)");
		try {
			assertFalse(LanririxTestServer.get(PERMISSION + "list/").body.contains(name));
		} finally {
			statement.execute("DELETE FROM lanririx_privilege_permission WHERE id = " + id);
			connection.close();
		}
	}

	@Test
	public void aUserOpensOnlyTheUrlsGrantedAsAWhole() throws Exception {
		String name = unique("user");
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/lanririx_test", "root", "");
		Statement statement = connection.createStatement();
		// The password is stored as MD5 of "pw", the value posted at login below.
		long userId = insert(statement, "INSERT INTO lanririx_privilege_user (username, password, email, enabled, loginCount, registerTime, websiteId, systemId) VALUES ('"
				+ name + "', MD5('pw'), 'u@localhost', 1, 0, NOW(), 1, 1)");
		String permission = "INSERT INTO lanririx_privilege_permission (name, code, type, sort, lanririx, websiteId, systemId) VALUES ('" + name + "', 'default', 'lanririx', 1, ";
		long whole = insert(statement, permission + "'{\"url\":\"/privilege/organization/list/\"}', 1, 1)");
		// Grants the organization list URL exactly and the role list URL only with "?ajax=true".
		long longer = insert(statement, permission + "'{\"url\":\"/privilege/role/list/?ajax=true\"}', 1, 1)");
		statement.execute("INSERT INTO lanririx_privilege_user_permission (userId, permissionId) VALUES (" + userId + ", " + whole + "), (" + userId + ", " + longer + ")");
		try {
			LanririxTestServer.newBrowser();
			LanririxTestServer.get("/lanririx/admin/login/");
			assertEquals(302, LanririxTestServer.post("/lanririx/admin/login/", "username", name, "password", "pw").status);
			assertEquals(200, LanririxTestServer.get("/lanririx/admin/privilege/organization/list/").status);
			// The plain role list URL is a prefix of the granted
			// "/privilege/role/list/?ajax=true", yet access is refused. So a grant matches only
			// its whole URL.
			Response response = LanririxTestServer.get("/lanririx/admin/privilege/role/list/");
			assertEquals(response.toString(), 302, response.status);
			assertTrue(response.location, response.location.endsWith("/lanririx/admin/no-permission/"));
		} finally {
			// The user-permission rows are removed first, then the permissions and the user.
			statement.execute("DELETE FROM lanririx_privilege_user_permission WHERE userId = " + userId);
			statement.execute("DELETE FROM lanririx_privilege_permission WHERE id IN (" + whole + ", " + longer + ")");
			statement.execute("DELETE FROM lanririx_privilege_user WHERE id = " + userId);
			connection.close();
		}
	}
}
