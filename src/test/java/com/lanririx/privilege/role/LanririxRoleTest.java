/*
 * Drives the role admin pages of a running test server over HTTP and checks the pages and JSON
 * they return. The class setup starts the shared server once, and each test logs in as admin
 * first, so every request carries an admin session. Roles are created through the save helper.
 * Where the pages can't set up a case, rows go straight into the test database with SQL, and a
 * finally block removes them again. Names come from unique so that runs don't meet rows left by
 * earlier runs.
 */
package com.lanririx.privilege.role;

import static com.lanririx.privilege.LanririxPrivilegeRows.idOf;
import static com.lanririx.privilege.LanririxPrivilegeRows.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;
import com.lanririx.privilege.permission.LanririxPermissionTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxRoleTest {

	private static final String ROLE = "/lanririx/admin/privilege/role/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	/**
	 * Opens the add form, posts the new role and expects a redirect, then reads the new role's id
	 * from the list page by its name; the tests need that id for every later per-role request.
	 */
	private static String save(String name) throws Exception {
		assertEquals(200, LanririxTestServer.get(ROLE + "add/").status);
		Response response = LanririxTestServer.post(ROLE + "save/", "role.name", name, "role.description", "d");
		assertEquals(response.toString(), 302, response.status);
		return idOf(LanririxTestServer.get(ROLE + "list/").body, name);
	}

	@Test
	public void adminKeepsRolesAndGrantsThemPermissions() throws Exception {
		String name = unique("role");
		String id = save(name);
		// Renames the role by appending x, so the checks below look for name + "x", and the final
		// list check for name also covers the renamed row.
		LanririxTestServer.post(ROLE + "update/", "role.id", id, "role.name", name + "x", "role.description", "changed");
		Response response = LanririxTestServer.get(ROLE + "information/?id=" + id);
		assertTrue(response.body, response.body.contains(name + "x") && response.body.contains("changed"));
		assertTrue(LanririxTestServer.get(ROLE + "edit/?id=" + id).body.contains("value=\"" + name + "x\""));

		String permissionId = LanririxPermissionTest.save("", unique("rolePerm"));
		LanririxTestServer.post(ROLE + "save-permissions/", "id", id, "type", "operate", "operateIds", permissionId);
		// The role had no permissions before, so the ids array is expected to hold only the one
		// just granted.
		assertTrue(LanririxTestServer.get(ROLE + "permissions/?id=" + id).body.contains("\"ids\":[" + permissionId + "]"));
		assertTrue(LanririxTestServer.get(ROLE + "information/?id=" + id).body.contains("value=\"" + permissionId + "\" checked"));

		// Asks for the JSON role tree with id 1; it must hold both a fixed entry and the renamed
		// role.
		response = LanririxTestServer.get(ROLE + "modify-user-role/?ajax=true&id=1");
		assertTrue(response.body, response.body.contains("\"text\":\"站点角色\"") && response.body.contains("\"text\":\"" + name + "x\""));
		assertTrue(LanririxTestServer.get(ROLE + "modify-user-role/").body.contains(name + "x"));

		response = LanririxTestServer.get(ROLE + "delete/?ids=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(ROLE + "list/").body.contains(name));
	}

	@Test
	public void aRoleWithUsersIsNotDeleted() throws Exception {
		String name = unique("roleUsed");
		String id = save(name);
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/lanririx_test", "root", "");
		try {
			// Links user 1 to the new role, which is what makes the later delete refuse.
			connection.createStatement().execute("INSERT INTO lanririx_privilege_user_role (userId, roleId) VALUES (1, " + id + ")");
			// The pattern matches one flat JSON object, with no nested braces, whose text is the
			// role name, so the checked flag tested next belongs to this role and not to a
			// neighbouring entry.
			Matcher item = Pattern.compile("\\{[^{}]*\"text\":\"" + name + "\"[^{}]*\\}").matcher(LanririxTestServer.get(ROLE + "modify-user-role/?ajax=true&id=1").body);
			assertTrue(item.find() && item.group().contains("\"checked\":true"));
			Response response = LanririxTestServer.get(ROLE + "delete/?ids=" + id);
			// The refusal shows as the role name followed by _fail in the body, and the next line
			// checks the role is still listed with the same id.
			assertTrue(response.toString(), response.body.contains(name + "_fail"));
			assertEquals(id, idOf(LanririxTestServer.get(ROLE + "list/").body, name));
		} finally {
			// Removes the link row even when an assert fails, so user 1 is not left tied to the
			// role.
			connection.createStatement().execute("DELETE FROM lanririx_privilege_user_role WHERE roleId = " + id);
			connection.close();
		}
	}

	@Test
	public void sitePermissionsOfATypeWithoutAnyAreEmpty() throws Exception {
		String id = save(unique("roleSite"));
		Response response = LanririxTestServer.get(ROLE + "site-permissions/?id=" + id + "&type=site");
		assertEquals(response.toString(), 200, response.status);
		// A new role has nothing of type site, so exmays is expected as an empty array.
		assertTrue(response.body, response.body.contains("\"exmays\":[]"));
	}

	@Test
	public void theRolesOfAnOrganizationBeyondTheFirstPage() throws Exception {
		String name = unique("roleOrg");
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/lanririx_test", "root", "");
		Statement statement = connection.createStatement();
		try {
			// Inserts 21 filler roles with the same website and system before the organization's
			// role, so that role comes after all of them; the list filtered by organization must
			// still show it and none of the fillers.
			for (int i = 0; i < 21; i++) {
				statement.execute("INSERT INTO lanririx_privilege_role (name, description, isLanririx, sort, websiteId, systemId) VALUES ('" + name + "fill', 'd', 0, 10, 1, 1)");
			}
			statement.execute("INSERT INTO lanririx_privilege_organization (name, code, sort, websiteId, systemId) VALUES ('" + name + "', 'c', 1, 1, 1)");
			// INSERT ... SELECT takes the organization's generated id by its unique name, so no id
			// has to be read back first.
			statement.execute("INSERT INTO lanririx_privilege_role (name, description, isLanririx, sort, websiteId, systemId, organizationId) SELECT '" + name
					+ "', 'd', 0, 10, 1, 1, id FROM lanririx_privilege_organization WHERE name = '" + name + "'");
			String organizationId = idOf(LanririxTestServer.get("/lanririx/admin/privilege/organization/list/").body, name);
			Response response = LanririxTestServer.get(ROLE + "list/?ajax=true&id=" + organizationId);
			assertTrue(response.body, response.body.contains("\"text\":\"" + name + "\""));
			assertFalse(response.body, response.body.contains(name + "fill"));
		} finally {
			// The LIKE prefix matches both the fillers (name + fill) and the organization's role
			// (name), so all 22 rows go.
			statement.execute("DELETE FROM lanririx_privilege_role WHERE name LIKE '" + name + "%'");
			statement.execute("DELETE FROM lanririx_privilege_organization WHERE name = '" + name + "'");
			connection.close();
		}
	}
}
