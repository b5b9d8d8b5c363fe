package com.lanririx.core.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxPluginAdminTest {

	private static final String ADMIN = "/lanririx/admin/core/plugin/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	@Test
	public void uploadedPackageIsVerified() throws Exception {
		Response response = LanririxTestServer.get(ADMIN + "add/");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("action=\"http://localhost:8080/lanririx/file/upload/\""));
		// the package goes through the uploader into the session's filePath; verify unpacks it
		File pkg = new File("target/pkg");
		// A package holding only the config file is enough for verify to answer isLanririx true.
		FileUtils.writeStringToFile(new File(pkg, "lanririx-system-config.xml"), "<lanririx/>", "UTF-8");
		File plugin = uploaded("/WEB-INF/lanririx/temp/upload/plugin/", LanririxTestServer.zip(pkg));
		try {
			response = LanririxTestServer.get(ADMIN + "verify/");
			assertTrue(response.body, response.body.contains("\"isLanririx\":true"));
			// verify consumes the uploaded archive, unpacking it into pkg beside it.
			assertFalse(plugin.exists());
		} finally {
			// The unpacked pkg folder stays behind and is removed here.
			FileUtils.deleteDirectory(new File(plugin.getParentFile(), "pkg"));
		}
		// a second upload of another kind in the same session goes into its own filePath
		assertEquals(200, LanririxTestServer.get("/lanririx/admin/core/module/add/").status);
		// The two bytes only need to be stored; the file is checked to exist and then deleted.
		uploaded("/WEB-INF/lanririx/temp/upload/module/", "PK".getBytes("UTF-8")).delete();
	}

	/** Uploads a package as the upload page posts it; the stored file, which must be in this webapp folder. */
	private static File uploaded(String folder, byte[] content) throws Exception {
		Response response = LanririxTestServer.upload("/lanririx/file/upload/", "doc", "p.zip", content);
		Matcher url = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(response.body);
		assertTrue(response.body, url.find());
		// The url in the answer is relative to the given folder.
		File file = new File("src/main/webapp" + folder + url.group(1));
		assertTrue(file.getPath(), file.exists());
		return file;
	}

	@Test
	public void pluginIsSavedUpdatedAndDisabled() throws Exception {
		String code = "p" + System.nanoTime();
		Response response = LanririxTestServer.post(ADMIN + "save/", "plugin.name", "Plugin", "plugin.code", code, "plugin.disabled", "false");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.contains(ADMIN + "list"));
		// The list renders each plugin as inline form fields, the id field before name and code.
		Matcher matcher = Pattern.compile("name=\"plugin.id\" value=\"(\\d+)\"><input type=\"text\" name=\"plugin.name\" value=\"Plugin\"> <input type=\"text\" name=\"plugin.code\" value=\"" + code + "\"")
				.matcher(LanririxTestServer.get(ADMIN + "list/").body);
		assertTrue(matcher.find());
		String id = matcher.group(1);

		response = LanririxTestServer.post(ADMIN + "update/", "plugin.id", id, "plugin.name", "Plugin renamed", "plugin.code", code);
		assertEquals(response.toString(), 302, response.status);
		String list = LanririxTestServer.get(ADMIN + "list/").body;
		assertTrue(list, list.contains("value=\"Plugin renamed\""));

		// Toggling answers 200, not a redirect; the row then links to the opposite state.
		response = LanririxTestServer.get(ADMIN + "disabled/?id=" + id + "&isDisabled=true");
		assertEquals(response.toString(), 200, response.status);
		list = LanririxTestServer.get(ADMIN + "list/").body;
		// The & in the link is HTML-escaped.
		assertTrue(list, list.contains("disabled/?id=" + id + "&amp;isDisabled=false\">Enable"));
	}

	@Test
	public void pluginTypesAreAddedEditedAndDeleted() throws Exception {
		String name = "Type " + System.nanoTime();
		assertEquals(200, LanririxTestServer.get(ADMIN + "type-add/").status);
		Response response = LanririxTestServer.post(ADMIN + "type-save/", "entity.name", name);
		assertTrue(response.toString(), response.location.contains(ADMIN + "type-list"));
		Matcher matcher = Pattern.compile("<td>" + name + "</td><td><a href=\"[^\"]*type-edit/\\?id=(\\d+)").matcher(LanririxTestServer.get(ADMIN + "type-list/").body);
		assertTrue(matcher.find());
		String id = matcher.group(1);

		assertTrue(LanririxTestServer.get(ADMIN + "type-edit/?id=" + id).body.contains("value=\"" + name + "\""));
		response = LanririxTestServer.post(ADMIN + "type-update/", "entity.id", id, "entity.name", name + "b");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get(ADMIN + "type-list/").body.contains("<td>" + name + "b</td>"));

		response = LanririxTestServer.get(ADMIN + "type-delete/?id=" + id);
		assertEquals(response.toString(), 302, response.status);
		assertFalse(LanririxTestServer.get(ADMIN + "type-list/").body.contains(name));
	}

	@Test
	public void packageWithAFileAboveItsFolderIsRefused() throws Exception {
		LanririxTestServer.get(ADMIN + "add/");
		String escaped = "escaped" + System.nanoTime() + ".txt";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		// The ../ entry points above the unpack folder; a valid config follows so only that entry
		// can cause the refusal.
		out.putNextEntry(new ZipEntry("../" + escaped));
		out.write("x".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("pkg/lanririx-system-config.xml"));
		out.write("<lanririx/>".getBytes("UTF-8"));
		out.close();
		File plugin = uploaded("/WEB-INF/lanririx/temp/upload/plugin/", bytes.toByteArray());
		// Where the ../ entry would land, one level above the folder holding the upload.
		File above = new File(plugin.getParentFile().getParentFile(), escaped);
		try {
			Response response = LanririxTestServer.get(ADMIN + "verify/");
			assertTrue(response.body, response.body.contains("\"isLanririx\":false"));
			assertFalse(above.exists());
		} finally {
			// Cleanup runs whether or not verify wrote anything.
			above.delete();
			plugin.delete();
			FileUtils.deleteDirectory(new File(plugin.getParentFile(), "pkg"));
		}
	}
}
