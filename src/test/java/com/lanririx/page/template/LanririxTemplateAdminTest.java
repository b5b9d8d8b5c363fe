/*
 * Exercises the template admin pages. They cover templates whose source is written to a file on
 * disk, opening files by path, and refusing paths that climb out of the front template folder.
 * They also cover saving, editing and deleting solutions, types and styles, plus the import pages.
 * A @Before method logs in as admin before every test. The shared saveAndFind step saves a form,
 * checks the redirect back to its list and scrapes the new row's id from its edit link. Tests that
 * write to disk delete their folder in a finally block.
 */
package com.lanririx.page.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxTemplateAdminTest {

	private static final String ADMIN = "/lanririx/admin/page/template/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		// Runs before each test method, so every request below is made as the admin.
		LanririxTestServer.loginAdmin();
	}

	/** Saves the form at ADMIN + prefix-save, finds the new row's id by its name in the list page. */
	private static String saveAndFind(String prefix, String name, String... fields) throws Exception {
		Response response = LanririxTestServer.post(ADMIN + prefix + "save/", fields);
		assertEquals(response.toString(), 302, response.status);
		// An empty prefix addresses the template routes. "solution-", "type-" and "style-" give
		// routes such as "solution-save/" and "solution-list".
		assertTrue(response.location, response.location.contains(ADMIN + prefix + "list"));
		String list = LanririxTestServer.get(ADMIN + prefix + "list/").body;
		// DOTALL lets the lazy ".*?" cross line breaks between the name cell and the nearest
		// following edit link. For example, with prefix "type-", "<td>y1</td>…type-edit/?id=7"
		// gives "7". The name is placed in the pattern as is.
		Matcher matcher = Pattern.compile("<td>" + name + "</td>.*?" + prefix + "edit/\\?id=(\\d+)", Pattern.DOTALL).matcher(list);
		assertTrue(list, matcher.find());
		return matcher.group(1);
	}

	@Test
	public void templateSavedWithSourceWritesTheFileAndARowThenIsEditedUpdatedAndDeleted() throws Exception {
		String name = "t" + System.nanoTime();
		// This is the folder the test expects the save to write into: the front default folder
		// plus the template path "/" + name.
		File folder = new File("src/main/webapp/WEB-INF/lanririx/template/lanririx/front/default/" + name);
		try {
			Response response = LanririxTestServer.get(ADMIN + "add/");
			assertTrue(response.body, response.body.contains("<option value=\"1600\">内容</option>"));
			// The value 1600 is offered both as a type option and as a solution option, and the
			// save below posts it for both.
			assertTrue(response.body, response.body.contains("<option value=\"1600\">default</option>"));
			String id = saveAndFind("", name, "template.name", name, "template.path", "/" + name, "template.fileName", "a.html",
					"template.templateType.id", "1600", "template.templateSolution.id", "1600", "templateSource", "<p>first</p>");
			// The posted source is written verbatim into a file named by fileName, read back here
			// as UTF-8.
			assertEquals("<p>first</p>", FileUtils.readFileToString(new File(folder, "a.html"), "UTF-8"));
			// The edit page shows the file's source HTML-escaped inside the textarea.
			assertTrue(LanririxTestServer.get(ADMIN + "edit/?id=" + id).body.contains(">&lt;p&gt;first&lt;/p&gt;</textarea>"));

			// The update resends the path and file name and overwrites the same file with the new
			// source.
			response = LanririxTestServer.post(ADMIN + "update/", "template.id", id, "template.path", "/" + name, "template.fileName", "a.html", "templateSource", "second");
			assertEquals(response.toString(), 302, response.status);
			assertEquals("second", FileUtils.readFileToString(new File(folder, "a.html"), "UTF-8"));
			assertTrue(LanririxTestServer.get(ADMIN + "edit/?id=" + id).body.contains(">second</textarea>"));
			// The ajax list answers with JSON objects holding id and text, the text being the
			// template name.
			assertTrue(LanririxTestServer.get(ADMIN + "list/?ajax=true").body.contains("{\"id\":" + id + ",\"text\":\"" + name + "\"}"));

			response = LanririxTestServer.get(ADMIN + "delete/?id=" + id);
			assertEquals(response.toString(), 302, response.status);
			assertFalse(LanririxTestServer.get(ADMIN + "list/").body.contains(name));
		} finally {
			// Deletes the written folder even if an assertion failed. The row itself is deleted
			// only in the test body.
			FileUtils.deleteDirectory(folder);
		}
	}

	@Test
	public void templateFileIsOpenedByPath() throws Exception {
		assertEquals(200, LanririxTestServer.get(ADMIN + "newing/").status);
		// The path is read relative to the front template folder, and the page shows the escaped
		// source of index.html.
		Response response = LanririxTestServer.get(ADMIN + "edit/?path=/default/index.html");
		assertTrue(response.body, response.body.contains("&lt;@lanririx_website id=siteId&gt;"));
		// The edits page also fills the file name field with the last segment of the path.
		response = LanririxTestServer.get(ADMIN + "edits/?path=/default/index.html");
		assertTrue(response.body, response.body.contains("name=\"template.fileName\" value=\"index.html\""));
		assertTrue(response.body, response.body.contains("&lt;@lanririx_website id=siteId&gt;"));
	}

	@Test
	public void pathsOutsideTheFrontTemplateFolderAreNeitherReadNorWritten() throws Exception {
		// newing.html of the admin templates, a sibling of the front folder
		String outsidePage = "/../admin/default/page/template/newing.html";
		// The relative path climbs out to an admin page. Its marker text must not appear, which
		// shows the file was not read.
		Response response = LanririxTestServer.get(ADMIN + "edit/?path=" + outsidePage);
		assertFalse(response.body, response.body.contains("${adminPath}/page/template/edits/"));
		response = LanririxTestServer.get(ADMIN + "edits/?path=" + outsidePage);
		assertFalse(response.body, response.body.contains("${adminPath}/page/template/edits/"));

		String name = "o" + System.nanoTime();
		// front/default + "/../../" + name resolves to this folder, two levels above the front
		// default folder.
		File outside = new File("src/main/webapp/WEB-INF/lanririx/template/lanririx/" + name);
		try {
			String id = saveAndFind("", name, "template.name", name, "template.path", "/../../" + name, "template.fileName", "a.html",
					"template.templateType.id", "1600", "template.templateSolution.id", "1600", "templateSource", "<p>first</p>");
			// saveAndFind has already asserted the save redirect, so the row exists while no file
			// was written outside.
			assertFalse(outside.exists());
			LanririxTestServer.post(ADMIN + "update/", "template.id", id, "template.path", "/../../" + name, "template.fileName", "a.html", "templateSource", "second");
			assertFalse(outside.exists());
			// Removes the row; the response is not checked.
			LanririxTestServer.get(ADMIN + "delete/?id=" + id);
		} finally {
			FileUtils.deleteDirectory(outside);
		}
	}

	@Test
	public void solutionsAreKeptAndTheirFilesBrowsed() throws Exception {
		String name = "s" + System.nanoTime();
		String id = saveAndFind("solution-", name, "templateSolution.name", name, "templateSolution.path", name);
		assertTrue(LanririxTestServer.get(ADMIN + "solution-edit/?id=" + id).body.contains("value=\"" + name + "\""));
		LanririxTestServer.post(ADMIN + "solution-update/", "templateSolution.id", id, "templateSolution.name", name + "b");
		assertTrue(LanririxTestServer.get(ADMIN + "solution-list/?ajax=true&type=combobox").body.contains("\"text\":\"" + name + "b\""));
		// Browses the folder named by directory and folder; the header shows the folder and the
		// *.html filter.
		Response response = LanririxTestServer.get(ADMIN + "solution-fileList/?directory=/front&folder=" + name);
		assertTrue(response.body, response.body.contains("Folder: /front/" + name + " (*.html)"));
		assertEquals(302, LanririxTestServer.get(ADMIN + "solution-delete/?id=" + id).status);
		assertFalse(LanririxTestServer.get(ADMIN + "solution-list/").body.contains(name));
	}

	@Test
	public void typesAreKept() throws Exception {
		String name = "y" + System.nanoTime();
		String id = saveAndFind("type-", name, "templateType.name", name, "templateType.code", name);
		assertTrue(LanririxTestServer.get(ADMIN + "type-edit/?id=" + id).body.contains("value=\"" + name + "\""));
		LanririxTestServer.post(ADMIN + "type-update/", "templateType.id", id, "templateType.name", name + "b");
		assertTrue(LanririxTestServer.get(ADMIN + "type-list/?ajax=true&type=all").body.contains("{\"id\":" + id + ",\"text\":\"" + name + "b\"}"));
		assertEquals(302, LanririxTestServer.get(ADMIN + "type-delete/?id=" + id).status);
		assertFalse(LanririxTestServer.get(ADMIN + "type-list/").body.contains(name));
	}

	@Test
	public void stylesAreKeptAndTheirSkinFilesBrowsed() throws Exception {
		String name = "k" + System.nanoTime();
		// The style belongs to solution 1600, and its skin files are browsed under
		// /front/default/skin/ plus its directory.
		String id = saveAndFind("style-", name, "templateStyle.name", name, "templateStyle.directory", name, "templateStyle.templateSolution.id", "1600");
		assertTrue(LanririxTestServer.get(ADMIN + "style-edit/?id=" + id).body.contains("value=\"" + name + "\""));
		LanririxTestServer.post(ADMIN + "style-update/", "templateStyle.id", id, "templateStyle.name", name + "b");
		assertTrue(LanririxTestServer.get(ADMIN + "style-list/").body.contains("<td>" + name + "b</td>"));
		Response response = LanririxTestServer.get(ADMIN + "style-fileList/?id=" + id);
		assertTrue(response.body, response.body.contains("Folder: /front/default/skin/" + name));
		assertEquals(302, LanririxTestServer.get(ADMIN + "style-delete/?id=" + id).status);
		assertFalse(LanririxTestServer.get(ADMIN + "style-list/").body.contains(name));
	}

	@Test
	public void importPagesPostToTheFileUploader() throws Exception {
		// The three import pages share the same upload form, so one loop checks each of them.
		for (String page : new String[] { "importing", "solution-importing", "style-importing" }) {
			Response response = LanririxTestServer.get(ADMIN + page + "/");
			assertTrue(response.body, response.body.contains("Files: *.rar;*.zip, at most 50 MB"));
			// Each form posts to an absolute upload URL on localhost:8080.
			assertTrue(response.body, response.body.contains("action=\"http://localhost:8080/lanririx/file/upload/\""));
		}
	}
}
