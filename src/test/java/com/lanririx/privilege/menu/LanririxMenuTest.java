/*
 * Tests the menu admin: saving, editing and updating menus, reordering siblings, search, delete,
 * the name check and the tree JSON. The save helper posts the add form, checks the redirect to the
 * list and reads the new id from the parent's list through LanririxPrivilegeRows.idOf. A @Before
 * method logs in as admin before each test, and unique names keep rows from different runs apart.
 */
package com.lanririx.privilege.menu;

import static com.lanririx.privilege.LanririxPrivilegeRows.idOf;
import static com.lanririx.privilege.LanririxPrivilegeRows.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxMenuTest {

	private static final String MENU = "/lanririx/admin/privilege/menu/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	private static String save(String parentId, String name, String sort) throws Exception {
		Response response = LanririxTestServer.post(MENU + "save/", "menu.parent.id", parentId, "menu.name", name, "menu.url", "/" + name + "/", "menu.sort", sort, "menu.description", "");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains(MENU + "list"));
		// An empty parentId reads the top-level "list/"; otherwise "list/?id=" + parentId is read,
		// where the children are shown.
		return idOf(LanririxTestServer.get(MENU + "list/" + (parentId.isEmpty() ? "" : "?id=" + parentId)).body, name);
	}

	@Test
	public void adminListsAddsEditsReordersSearchesAndDeletesMenus() throws Exception {
		// The admin menu for parent 700 contains the link to the menu list page.
		assertTrue(LanririxTestServer.get("/lanririx/admin/menu/?parentId=700").body.contains("/lanririx/admin/privilege/menu/list/"));
		assertTrue(LanririxTestServer.get(MENU + "add/?parentId=700").body.contains("name=\"menu.parent.id\" value=\"700\""));
		String parent = unique("menuP");
		String parentId = save("", parent, "90");
		String a = unique("menuA"), b = unique("menuB"), c = unique("menuC");
		// The sort values 1, 2 and 3 order the children a, b, c.
		String aId = save(parentId, a, "1");
		save(parentId, b, "2");
		String cId = save(parentId, c, "3");

		assertTrue(LanririxTestServer.get(MENU + "edit/?id=" + aId).body.contains("value=\"" + a + "\""));
		LanririxTestServer.post(MENU + "update/", "menu.id", aId, "menu.name", a + "x", "menu.url", "/a/", "menu.sort", "1", "menu.description", "");
		// Moving c onto a's position gives the order a, c, b, which the list check below reads
		// from the text positions.
		Response response = LanririxTestServer.post(MENU + "sort/", "parentId", parentId, "id", cId, "targetId", aId);
		assertEquals(response.toString(), 200, response.status);
		String list = LanririxTestServer.get(MENU + "list/?id=" + parentId).body;
		assertTrue(list, list.indexOf(a + "x") < list.indexOf(c) && list.indexOf(c) < list.indexOf(b));

		assertTrue(LanririxTestServer.get(MENU + "search/").body.contains(">系统<"));
		response = LanririxTestServer.get(MENU + "delete/?id=" + cId);
		// Delete answers with a body containing "success" instead of a redirect.
		assertTrue(response.toString(), response.body.contains("success"));
		assertFalse(LanririxTestServer.get(MENU + "list/?id=" + parentId).body.contains(c));
	}

	@Test
	public void nameCheckAnswersSuccessForAnExistingNameAndFailOtherwise() throws Exception {
		String name = unique("menuCheck");
		save("", name, "91");
		// The check answers success for a name that exists and fail for a name that does not.
		assertTrue(LanririxTestServer.get(MENU + "check/?ajax=true&menu.name=" + name).body.contains("\"lanririx\":\"success\""));
		assertTrue(LanririxTestServer.get(MENU + "check/?ajax=true&menu.name=" + name + "no").body.contains("\"lanririx\":\"fail\""));
	}

	@Test
	public void theWholeTreeUnderAMenu() throws Exception {
		String parentId = save("", unique("menuTree"), "92");
		String child = unique("menuTreeLeaf");
		save(parentId, child, "1");
		// type=all returns the subtree under the parent as JSON, including the child's name as
		// text.
		Response response = LanririxTestServer.get(MENU + "list/?ajax=true&type=all&id=" + parentId);
		assertTrue(response.body, response.body.contains("\"text\":\"" + child + "\""));
	}
}
