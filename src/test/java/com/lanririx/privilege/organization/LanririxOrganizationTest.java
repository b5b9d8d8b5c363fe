/*
 * Tests organization admin pages: a root and a child are saved, the root is edited and renamed,
 * and the child is deleted by ids. The save helper posts every form field, checks the 302 and
 * reads the new id from the parent's list.
 */
package com.lanririx.privilege.organization;

import static com.lanririx.privilege.LanririxPrivilegeRows.idOf;
import static com.lanririx.privilege.LanririxPrivilegeRows.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxOrganizationTest {

	private static final String ORGANIZATION = "/lanririx/admin/privilege/organization/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	private static String save(String parentId, String name) throws Exception {
		Response response = LanririxTestServer.post(ORGANIZATION + "save/", "organization.parent.id", parentId, "organization.name", name, "organization.code", "c",
				"organization.manager", "m", "organization.telephone", "1", "organization.fax", "2", "organization.sort", "1");
		assertEquals(response.toString(), 302, response.status);
		// An empty parentId reads the top-level list; otherwise the list under that parent is
		// read.
		return idOf(LanririxTestServer.get(ORGANIZATION + "list/" + (parentId.isEmpty() ? "" : "?id=" + parentId)).body, name);
	}

	@Test
	public void adminListsAddsEditsAndDeletesOrganizations() throws Exception {
		LanririxTestServer.loginAdmin();
		String root = unique("org");
		String rootId = save("", root);
		assertTrue(LanririxTestServer.get(ORGANIZATION + "add/?parentId=" + rootId).body.contains("value=\"" + rootId + "\""));
		String child = unique("orgChild");
		String childId = save(rootId, child);

		assertTrue(LanririxTestServer.get(ORGANIZATION + "edit/?id=" + rootId).body.contains("value=\"" + root + "\""));
		LanririxTestServer.post(ORGANIZATION + "update/", "organization.id", rootId, "organization.name", root + "x", "organization.sort", "2");
		// The renamed row keeps its id, so updating changes the row in place.
		assertEquals(rootId, idOf(LanririxTestServer.get(ORGANIZATION + "list/").body, root + "x"));

		// Delete takes an "ids" parameter, here a single id.
		Response response = LanririxTestServer.get(ORGANIZATION + "delete/?ids=" + childId);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(ORGANIZATION + "list/?id=" + rootId).body.contains(child));
	}
}
