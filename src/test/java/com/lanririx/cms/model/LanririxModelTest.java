/*
 * Integration tests of the admin model pages, run on the shared test server with an admin session
 * opened before each test. One test adds, edits and deletes a model; two others generate a model
 * package into a temp folder, uninstall the model, zip and upload the package and call install.
 * Whether a model exists is always checked through the admin JSON list. Folders a test writes are
 * deleted in finally blocks so a failure leaves none behind.
 */
package com.lanririx.cms.model;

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

public class LanririxModelTest {

	private static final String ADMIN = "/lanririx/admin/cms/model/";

	/**
	 * Resolved against the working directory, so the tests must run from the project root.
	 */
	private static final File TEMP = new File("src/main/webapp/WEB-INF/lanririx/temp");

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	@Before
	public void login() throws Exception {
		LanririxTestServer.loginAdmin();
	}

	private String saveModel(String code) throws Exception {
		// Description and sort are filled in so the form passes as a complete model.
		Response response = LanririxTestServer.post(ADMIN + "save/", "model.name", "Model " + code, "model.code", code, "model.description", "d", "model.sort", "5");
		assertEquals(response.toString(), 302, response.status);
		return idOf(code);
	}

	/** The model's id in the admin JSON list, or null. */
	private String idOf(String code) throws Exception {
		// pageSize=1000 keeps a new model on the single page fetched even when many models exist.
		Response response = LanririxTestServer.get(ADMIN + "list/?ajax=true&pageSize=1000");
		Matcher item = Pattern.compile("\\{[^{}]*\"code\":\"" + code + "\"[^{}]*\\}").matcher(response.body);
		// Returns null instead of failing, so tests can assert that a model is gone.
		if (!item.find()) {
			return null;
		}
		Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(item.group());
		assertTrue(id.find());
		return id.group(1);
	}

	@Test
	public void adminListsAddsEditsAndDeletesAModel() throws Exception {
		Response response = LanririxTestServer.get(ADMIN + "list/");
		assertTrue(response.body, response.body.contains("<td>news</td>") && response.body.contains("<td>picture</td>"));
		response = LanririxTestServer.get(ADMIN + "add/");
		// The add page must name the temp/upload/model folder that uploads go into.
		assertTrue(response.body, response.body.contains("name=\"model.code\"") && response.body.contains("temp/upload/model"));
		String code = "m" + System.nanoTime();
		String id = saveModel(code);
		response = LanririxTestServer.get(ADMIN + "edit/?id=" + id);
		assertTrue(response.body, response.body.contains("value=\"Model " + code + "\""));
		LanririxTestServer.post(ADMIN + "update/", "model.id", id, "model.name", "Renamed " + code);
		assertTrue(LanririxTestServer.get(ADMIN + "list/?pageSize=1000").body.contains("<td>Renamed " + code + "</td>"));
		response = LanririxTestServer.get(ADMIN + "delete/?id=" + id);
		assertEquals(response.toString(), 302, response.status);
		// The deleted model is gone while the model with code news is still listed.
		assertEquals(null, idOf(code));
		assertTrue(idOf("news") != null);
	}

	@Test
	public void generatedModelPackageInstallsBackAfterAnUninstall() throws Exception {
		String code = "g" + System.nanoTime();
		String id = saveModel(code);
		File generated = new File(TEMP, "generate/model/" + code);
		File upload = new File(TEMP, "upload/model");
		try {
			LanririxTestServer.get(ADMIN + "generate/?ajax=true&id=" + id);
			// Generating writes lanririx-model-<code>.xml into temp/generate/model/<code>.
			assertTrue(new File(generated, "lanririx-model-" + code + ".xml").isFile());
			LanririxTestServer.get(ADMIN + "uninstall/?ajax=true&id=" + id);
			// Uninstalling removes the model from the list.
			assertEquals(null, idOf(code));

			// the zipped package, uploaded into the folder the add page names; install unpacks it
			assertTrue(LanririxTestServer.get(ADMIN + "add/").body.contains("name=\"doc\""));
			// The archive's root folder is named by the code and is sent as <code>.zip under the
			// field doc.
			LanririxTestServer.upload("/lanririx/file/upload/", "doc", code + ".zip", LanririxTestServer.zip(generated));
			LanririxTestServer.get(ADMIN + "install/?ajax=true");
			// The reinstalled model is a new row, so its id differs from the one it had before.
			assertFalse(id.equals(idOf(code)));
			assertTrue(LanririxTestServer.get(ADMIN + "list/?pageSize=1000").body.contains("<td>Model " + code + "</td>"));
		} finally {
			FileUtils.deleteDirectory(generated);
			// Install unpacks into upload/model/<code>, which is removed too.
			FileUtils.deleteDirectory(new File(upload, code));
		}
	}

	@Test
	public void packageWhoseFieldsDoNotFitTheModelIsNotInstalled() throws Exception {
		String code = "f" + System.nanoTime();
		String id = saveModel(code);
		File generated = new File(TEMP, "generate/model/" + code);
		File upload = new File(TEMP, "upload/model");
		try {
			LanririxTestServer.get(ADMIN + "generate/?ajax=true&id=" + id);
			LanririxTestServer.get(ADMIN + "uninstall/?ajax=true&id=" + id);
			// after the model's own fields, one that is no property of a model
			File xml = new File(generated, "lanririx-model-" + code + ".xml");
			// Inserts an element just before the closing fields tag of the generated XML.
			FileUtils.writeStringToFile(xml, FileUtils.readFileToString(xml, "UTF-8").replace("</fields>", "<channel.name>x</channel.name></fields>"), "UTF-8");
			LanririxTestServer.get(ADMIN + "add/");
			LanririxTestServer.upload("/lanririx/file/upload/", "doc", code + ".zip", LanririxTestServer.zip(generated));
			LanririxTestServer.get(ADMIN + "install/?ajax=true");
			// The install leaves no model with this code in the list.
			assertEquals(null, idOf(code));
		} finally {
			FileUtils.deleteDirectory(generated);
			FileUtils.deleteDirectory(new File(upload, code));
		}
	}
}
