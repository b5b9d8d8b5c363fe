/*
 * Covers the administrator's handling of template tags and their own macros. A saved tag redirects
 * to redirectUrl under the etag admin path, or, when none is given, to the list URL with the
 * parameterMap fields as its query. Method tags appear only on method-list, while the
 * lanririx_website tag appears only on directive-list. The macro tests write into the macro folder
 * of the source tree and into the index.ftl there that includes each macro. For that reason, each
 * test restores index.ftl from its saved bytes and deletes any created file in a finally block.
 */
package com.lanririx.core.etag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxEtagAdminTest {

	private static final String E = "/lanririx/admin/core/etag/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	@Test
	public void adminAddsEditsAndDeletesAMethodTagThatOnlyTheMethodListShows() throws Exception {
		String name = "m" + System.nanoTime();
		// type method with redirectUrl method-list/ sends the save back to the method list. The
		// class path names a method class, and isBean is false.
		Response response = LanririxTestServer.post(E + "save/", "etag.name", name, "etag.lanririx", name + "_tag",
				"etag.classPath", "com.lanririx.framework.freemarker.method.LanririxSubStringMethod", "etag.isBean", "false",
				"etag.type", "method", "redirectUrl", "method-list/");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.endsWith(E + "method-list/"));
		String methods = LanririxTestServer.get(E + "method-list/?pager.pageSize=1000").body;
		String directives = LanririxTestServer.get(E + "directive-list/?pager.pageSize=1000").body;
		assertTrue(methods, methods.contains(name + "_tag"));
		assertFalse(methods.contains("lanririx_website"));
		assertTrue(directives, directives.contains("lanririx_website"));
		assertFalse(directives.contains(name));

		// The search starts at the new tag's name, and the pattern takes the first edit link that
		// closes a table row, which is the row of this tag.
		Matcher matcher = Pattern.compile("edit/\\?id=(\\d+)\">[^<]*</a></td>\\s*</tr>").matcher(methods.substring(methods.indexOf(name + "_tag")));
		assertTrue(matcher.find());
		String id = matcher.group(1);
		// The update resends every field and changes only the name; the edit page then shows the
		// name with "x" appended.
		LanririxTestServer.post(E + "update/", "etag.id", id, "etag.name", name + "x", "etag.lanririx", name + "_tag",
				"etag.classPath", "com.lanririx.framework.freemarker.method.LanririxSubStringMethod", "etag.type", "method", "redirectUrl", "method-list/");
		assertTrue(LanririxTestServer.get(E + "edit/?id=" + id).body.contains("value=\"" + name + "x\""));

		response = LanririxTestServer.post(E + "delete/", "ids", id, "redirectUrl", "method-list/");
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(E + "method-list/?pager.pageSize=1000").body.contains(name));
	}

	@Test
	public void theListRedirectCarriesTheParameterValues() throws Exception {
		String name = "p" + System.nanoTime();
		Response response = LanririxTestServer.post(E + "save/", "etag.name", name, "etag.lanririx", name + "_tag",
				"etag.classPath", "com.lanririx.framework.freemarker.method.LanririxSubStringMethod", "etag.type", "method", "parameterMap.type", "method");
		assertEquals(response.toString(), 302, response.status);
		// parameterMap.type=method becomes ?type=method on the list redirect, because no
		// redirectUrl was given.
		assertTrue(response.location, response.location.endsWith(E + "list/?type=method"));
	}

	@Test
	public void aMacroFileNameLeadingOutOfTheMacroFolderIsNeitherWrittenNorDeleted() throws Exception {
		File folder = new File("src/main/webapp/WEB-INF/lanririx/macro/my/ui");
		File index = new File(folder, "index.ftl");
		// The original bytes of index.ftl are kept so that the finally block can put it back as it
		// was.
		byte[] original = Files.readAllBytes(index.toPath());
		String macro = "out" + System.nanoTime();
		// The parent folder my, where the name ../macro.ftl would lead from the ui folder.
		File outside = new File(folder.getParentFile(), macro + ".ftl");
		try {
			// Saving under the ../ name must neither create the file outside nor add the macro to
			// index.ftl.
			LanririxTestServer.post(E + "diy-macro-save/", "macroFileName", "../" + macro + ".ftl", "macroSource", "<#macro " + macro + ">x</#macro>");
			assertFalse(outside.exists());
			assertFalse(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains(macro));

			// A file is put at the outside location first, so that delete-macro with the same ../
			// name can be shown to leave it in place.
			Files.write(outside.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
			LanririxTestServer.post(E + "delete-macro/", "macroFileName", "../" + macro + ".ftl", "macroCount", "1");
			assertTrue(outside.exists());
		} finally {
			Files.write(index.toPath(), original);
			outside.delete();
		}
	}

	@Test
	public void adminSavesAMacroOfTheirOwnThatTheMacroListShows() throws Exception {
		File folder = new File("src/main/webapp/WEB-INF/lanririx/macro/my/ui");
		File index = new File(folder, "index.ftl");
		byte[] original = Files.readAllBytes(index.toPath());
		String macro = "box" + System.nanoTime();
		File file = new File(folder, macro + ".ftl");
		try {
			assertTrue(LanririxTestServer.get(E + "diy-macro/").body.contains("name=\"macroSource\""));
			// The save answers 200 with a page rather than a redirect and adds an include line for
			// the new file to index.ftl.
			Response response = LanririxTestServer.post(E + "diy-macro-save/", "macroFileName", macro + ".ftl",
					"macroSource", "<#macro " + macro + " title>[${title}]</#macro>");
			assertEquals(response.toString(), 200, response.status);
			assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("<#include \"" + macro + ".ftl\"/>"));
			response = LanririxTestServer.get(E + "macro-list/");
			// The macro list shows the macro name, its file and the folder my, one cell per line.
			assertTrue(response.body, response.body.contains("<td>" + macro + "</td>\n<td>" + macro + ".ftl</td>\n<td>my</td>"));
		} finally {
			Files.write(index.toPath(), original);
			file.delete();
		}
	}
}
