/*
 * Exercises the attachment module end to end against the running test server, as admin and as an
 * anonymous visitor. It covers upload, listing, download, rename, copy, move, delete, the folder
 * tree, directory browsing and the generic uploader of other modules. Upload answers are JSON,
 * read with the regex helper json(). The values it returns (id, filePath, fileName, path, url)
 * feed later requests and the onDisk() lookup of the stored file under UPLOAD_DIR. Most tests open
 * the matching upload page before posting a file, and they remove the files they wrote.
 */
package com.lanririx.file.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxAttachmentTest {

	private static final String ADMIN = "/lanririx/admin/file/attachment/";
	private static final String FRONT = "/lanririx/file/attachment/";
	/**
	 * Disk folder where the server stores uploads, relative to the working directory of the test
	 * run. A stored file is found by appending the answered filePath and fileName.
	 */
	private static final String UPLOAD_DIR = "src/main/webapp/lanririx/resource/lanririx/upload";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	/**
	 * Pulls a value from flat JSON by regex rather than parsing. After the key, an optional quote
	 * opens the value, which runs to the next quote, comma or closing brace, so it serves strings
	 * and numbers alike. In {"id":12,"filePath":"\/a\/b\/"}, "id" gives "12" and "filePath" gives
	 * "/a/b/" once escaped slashes are undone. Only the first occurrence of the key is found. A
	 * missing key fails the test, with the body in the message.
	 */
	private static String json(String body, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(body);
		assertTrue(key + " in " + body, m.find());
		return m.group(1).replace("\\/", "/");
	}

	/** The id of the folder with this name, from the admin folder tree. */
	private static String folderId(String name, String parentId) throws Exception {
		// Reads one level of the JSON folder tree: the top level when parentId is null, else the
		// children of parentId. The pattern matches the innermost braces holding that text, so the
		// id found belongs to that node. It returns null when no node at this level has the name.
		String body = LanririxTestServer.get(ADMIN + "folder-list/?ajax=true" + (parentId == null ? "" : "&id=" + parentId)).body;
		Matcher m = Pattern.compile("\\{[^{}]*\"text\":\"" + name + "\"[^{}]*\\}").matcher(body);
		return m.find() ? json(m.group(), "id") : null;
	}

	/**
	 * Saves a folder under parentId and then looks it up by name, since the save answers only a
	 * redirect. "0" sends the lookup to the top-level listing.
	 */
	private static String newFolder(String name, String parentId) throws Exception {
		Response response = LanririxTestServer.post(ADMIN + "folder-save/", "fileName", name, "id", parentId);
		assertEquals(response.toString(), 302, response.status);
		return folderId(name, "0".equals(parentId) ? null : parentId);
	}

	/**
	 * Posts the bytes as multipart field doc to the base's lanririx/ action for the given folder.
	 * A 200 answer is required, and its body is the upload JSON.
	 */
	private static Response upload(String base, String folderId, String name, byte[] content) throws Exception {
		Response response = LanririxTestServer.upload(base + "lanririx/?id=" + folderId, "doc", name, content);
		assertEquals(response.toString(), 200, response.status);
		return response;
	}

	/**
	 * Asks deleteFile to remove the stored file, passing back the id, filePath and fileName the
	 * upload answered with.
	 */
	private static Response deleteFile(String base, Response uploaded) throws Exception {
		return LanririxTestServer.get(base + "deleteFile/?ajax=true&id=" + json(uploaded.body, "id") + "&path="
				+ json(uploaded.body, "filePath") + "&name=" + json(uploaded.body, "fileName"));
	}

	/**
	 * Plain concatenation, so filePath must start and end with a slash for the path to name the
	 * stored file.
	 */
	private static File onDisk(Response uploaded) {
		return new File(UPLOAD_DIR + json(uploaded.body, "filePath") + json(uploaded.body, "fileName"));
	}

	@Test
	public void adminUploadsListsDownloadsAndDeletesTheFile() throws Exception {
		LanririxTestServer.loginAdmin();
		Response page = LanririxTestServer.get(ADMIN + "upload/?library=attachment&id=1");
		assertTrue(page.body, page.body.contains("name=\"doc\"") && page.body.contains(ADMIN + "lanririx/?id=1"));
		byte[] content = ("uploaded " + System.nanoTime()).getBytes("UTF-8");
		Response uploaded = upload(ADMIN, "1", "Report.TXT", content);
		// The extension comes back lower-cased from "Report.TXT", and fileSize equals the byte
		// count of the content.
		assertEquals("txt", json(uploaded.body, "ext"));
		assertEquals(String.valueOf(content.length), json(uploaded.body, "fileSize"));
		File file = onDisk(uploaded);
		assertArrayEquals(Files.readAllBytes(file.toPath()), content);
		String fileName = json(uploaded.body, "fileName");

		assertTrue(LanririxTestServer.get(ADMIN + "list/?id=1&ajax=true").body.contains(fileName));
		assertTrue(LanririxTestServer.get(ADMIN + "list/?id=1").body.contains(fileName));
		// Download takes the answered path, URL-encoded, in imgsrc and must return the uploaded
		// bytes unchanged.
		Response down = LanririxTestServer.get(FRONT + "down/?imgsrc=" + URLEncoder.encode(json(uploaded.body, "path"), "UTF-8"));
		assertEquals(new String(content, "UTF-8"), down.body);

		// After deleteFile, both the disk file and the list entry must be gone.
		assertEquals(200, deleteFile(ADMIN, uploaded).status);
		assertFalse(file.exists());
		assertFalse(LanririxTestServer.get(ADMIN + "list/?id=1&ajax=true").body.contains(fileName));
	}

	@Test
	public void adminEditsCopiesMovesAndDeletesAttachments() throws Exception {
		LanririxTestServer.loginAdmin();
		LanririxTestServer.get(ADMIN + "upload/?library=attachment&id=1");
		Response uploaded = upload(ADMIN, "1", "a.txt", "abc".getBytes("UTF-8"));
		String id = json(uploaded.body, "id");
		assertTrue(LanririxTestServer.get(ADMIN + "edit/?id=" + id).body.contains("name=\"attachment.name\""));
		String name = "renamed" + System.nanoTime();
		Response updated = LanririxTestServer.post(ADMIN + "update/", "attachment.id", id, "attachment.name", name);
		assertEquals(updated.toString(), 302, updated.status);
		assertTrue(LanririxTestServer.get(ADMIN + "list/?id=1").body.contains(name));

		String target = newFolder("target" + System.nanoTime(), "0");
		// Copies into the new folder with flag=false. The ajax answer holds the new attachment
		// under "items", so the body is cut there first; otherwise json() would pick the first id
		// and fileName in the answer. The copy is written as a new file in the same disk folder as
		// the original.
		Response copied = LanririxTestServer.post(ADMIN + "copy/", "ids", id, "id", target, "flag", "false", "ajax", "true");
		String copy = copied.body.substring(copied.body.indexOf("\"items\""));
		String copyName = json(copy, "fileName");
		assertTrue(new File(onDisk(uploaded).getParentFile(), copyName).exists());
		assertTrue(LanririxTestServer.get(ADMIN + "list/?id=" + target + "&ajax=true").body.contains(copyName));

		// cut moves the original record into target: it must be listed there under its file name
		// and no longer in folder 1.
		assertEquals(200, LanririxTestServer.get(ADMIN + "cut/?ids=" + id + "&id=" + target).status);
		String listed = LanririxTestServer.get(ADMIN + "list/?id=" + target + "&ajax=true").body;
		assertTrue(listed.contains(json(uploaded.body, "fileName")));
		assertFalse(LanririxTestServer.get(ADMIN + "list/?id=1&ajax=true").body.contains(json(uploaded.body, "fileName")));

		// Deleting the copy's record removes it from the list, but its disk file stays; the true
		// result of delete() confirms it still existed. The original is then removed through
		// deleteFile.
		Response deleted = LanririxTestServer.get(ADMIN + "delete/?ids=" + json(copy, "id"));
		assertEquals(deleted.toString(), 302, deleted.status);
		assertFalse(LanririxTestServer.get(ADMIN + "list/?id=" + target + "&ajax=true").body.contains(copyName));
		assertTrue(copyName, new File(onDisk(uploaded).getParentFile(), copyName).delete());
		assertEquals(200, deleteFile(ADMIN, uploaded).status);
		assertFalse(onDisk(uploaded).exists());
	}

	@Test
	public void adminKeepsTheFolderTree() throws Exception {
		LanririxTestServer.loginAdmin();
		assertEquals(200, LanririxTestServer.get(ADMIN + "folder-list/").status);
		assertTrue(LanririxTestServer.get(ADMIN + "folder-add/?id=0").body.contains("name=\"fileName\""));
		// Builds a top-level folder and a child under it, then renames the child; the renamed node
		// must keep the same id.
		String root = newFolder("root" + System.nanoTime(), "0");
		String childName = "child" + System.nanoTime();
		String child = newFolder(childName, root);
		assertTrue(LanririxTestServer.get(ADMIN + "folder-edit/?id=" + child).body.contains(childName));
		Response updated = LanririxTestServer.post(ADMIN + "folder-update/", "attachmentFolder.id", child, "attachmentFolder.name", childName + "x");
		assertEquals(updated.toString(), 302, updated.status);
		assertEquals(child, folderId(childName + "x", root));

		// a folder with attachments is kept unless flag forces it
		LanririxTestServer.get(ADMIN + "upload/?library=attachment&id=" + child);
		Response uploaded = upload(ADMIN, child, "kept.txt", "k".getBytes("UTF-8"));
		Response kept = LanririxTestServer.get(ADMIN + "folder-delete/?ajax=true&id=" + child);
		// The ajax folder-delete answers a JSON field lanririx. It is "false" when the folder
		// holds attachments and the folder stays, and "true" when flag=true removes the folder
		// anyway. The uploaded file is left on disk and deleted by the test.
		assertEquals("false", json(kept.body, "lanririx"));
		assertEquals(child, folderId(childName + "x", root));
		Response forced = LanririxTestServer.get(ADMIN + "folder-delete/?ajax=true&flag=true&id=" + child);
		assertEquals("true", json(forced.body, "lanririx"));
		assertEquals(null, folderId(childName + "x", root));
		onDisk(uploaded).delete();

		Response empty = LanririxTestServer.get(ADMIN + "folder-delete/?id=" + root);
		assertEquals(empty.toString(), 200, empty.status);
		assertEquals(null, folderId(root, null));
	}

	@Test
	public void adminBrowsesTheUploadDirectoryAndThePlayList() throws Exception {
		LanririxTestServer.loginAdmin();
		LanririxTestServer.get(ADMIN + "upload/?library=media&id=3");
		Response uploaded = upload(ADMIN, "3", "song.mp3", new byte[] { 1, 2, 3 });
		// filePath starts with a slash, so element 1 of the split is the first folder below
		// UPLOAD_DIR. The directory listing must show it as a folder node.
		String year = json(uploaded.body, "filePath").split("/")[1];
		Response directory = LanririxTestServer.get(ADMIN + "directory/?ajax=true");
		assertTrue(directory.body, directory.body.contains("\"name\":\"" + year + "\"") && directory.body.contains("\"type\":\"folder\""));
		// The play list page must show the media upload by its file name.
		assertTrue(LanririxTestServer.get(ADMIN + "play/").body.contains(json(uploaded.body, "fileName")));
		deleteFile(ADMIN, uploaded);
	}

	@Test
	public void visitorUploadsListsFoldersAndDownloads() throws Exception {
		LanririxTestServer.newBrowser();
		assertTrue(LanririxTestServer.get(FRONT + "upload/?library=attachment").body.contains("name=\"doc\""));
		byte[] content = ("front " + System.nanoTime()).getBytes("UTF-8");
		Response uploaded = upload(FRONT, "1", "front.txt", content);
		// the edit form's save goes back to the list, as the admin one does
		String name = "front" + System.nanoTime();
		Response updated = LanririxTestServer.post(FRONT + "update/", "attachment.id", json(uploaded.body, "id"), "attachment.name", name);
		assertEquals(updated.toString(), 302, updated.status);
		assertTrue(updated.location, updated.location.contains(FRONT + "list/"));
		assertTrue(LanririxTestServer.get(FRONT + "list/?id=1").body.contains(name));
		assertTrue(LanririxTestServer.get("/lanririx/file/attachmentFolder/list/").body.contains("默认目录"));
		Response down = LanririxTestServer.get(FRONT + "down/?imgsrc=" + URLEncoder.encode(json(uploaded.body, "path"), "UTF-8"));
		assertEquals(new String(content, "UTF-8"), down.body);
		deleteFile(FRONT, uploaded);
		assertFalse(onDisk(uploaded).exists());
	}

	@Test
	public void otherModulesUploadIntoTheSessionFilePath() throws Exception {
		LanririxTestServer.loginAdmin();
		// The generic single-upload page must offer the doc field.
		assertTrue(LanririxTestServer.get("/lanririx/file/upload/single/").body.contains("name=\"doc\""));
		// no filePath in the session: nothing is stored
		assertEquals("", LanririxTestServer.upload("/lanririx/file/upload/lanririx/", "doc", "t.html", new byte[] { 1 }).body.trim());
		// the template page sets filePath = WEB-INF/lanririx/temp/upload/template
		LanririxTestServer.get("/lanririx/admin/page/template/add/");
		// With filePath in the session, the upload keeps its own name. The answered url joined to
		// that folder names the stored file, which must hold the posted markup.
		Response uploaded = LanririxTestServer.upload("/lanririx/file/upload/lanririx/", "doc", "page.html", "<p>x</p>".getBytes("UTF-8"));
		assertEquals("page.html", json(uploaded.body, "fileName"));
		File file = new File("src/main/webapp/WEB-INF/lanririx/temp/upload/template", json(uploaded.body, "url"));
		assertEquals("<p>x</p>", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		file.delete();
	}

	@Test
	public void deletingAndBrowsingStayInsideTheUploadFolder() throws Exception {
		// Runs the same checks once as the admin and once as a fresh visitor.
		for (String base : new String[] { ADMIN, FRONT }) {
			if (base.equals(ADMIN)) {
				LanririxTestServer.loginAdmin();
			} else {
				LanririxTestServer.newBrowser();
			}
			LanririxTestServer.get(base + "upload/?library=attachment&id=1");
			Response uploaded = upload(base, "1", "in.txt", "in".getBytes("UTF-8"));
			// the folder above the upload folder is not listed
			String listed = LanririxTestServer.get(base + "directory/?ajax=true&directory=/..").body;
			assertFalse(base + listed, listed.contains("\"name\":\"upload\""));
			// nor is a file beside it deleted
			File beside = new File(UPLOAD_DIR + "/../beside" + System.nanoTime() + ".txt");
			Files.write(beside.toPath(), "beside".getBytes("UTF-8"));
			// finally removes the file beside the folder and the upload even when an assertion
			// fails, so the next pass of the loop starts clean.
			try {
				LanririxTestServer.get(base + "deleteFile/?ajax=true&id=" + json(uploaded.body, "id") + "&path=/../&name=" + beside.getName());
				assertTrue(base, beside.exists());
			} finally {
				beside.delete();
				onDisk(uploaded).delete();
			}
		}
	}

	@Test
	public void remoteImagesAndSizesAreNotFetchedFromTheServersOwnAddresses() throws Exception {
		LanririxTestServer.newBrowser();
		LanririxTestServer.get(FRONT + "upload/?library=image");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4x4 PNG is generated in memory so the upload is a real image for the image library.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		Response uploaded = upload(FRONT, "1", "local.png", png.toByteArray());
		try {
			// The answered url points at the test server itself on localhost:8080, checked in
			// encoded form. Asking size or append for it must not fetch it: size answers "0B" and
			// append an empty lanririxFiles list. This holds for a visitor and, after loginAdmin,
			// for the admin.
			String url = URLEncoder.encode(json(uploaded.body, "url"), "UTF-8");
			assertTrue(url, url.startsWith("http%3A%2F%2Flocalhost%3A8080%2F"));
			assertEquals("0B", json(LanririxTestServer.get(FRONT + "size/?url=" + url).body, "message"));
			assertTrue(LanririxTestServer.get(FRONT + "append/?width=0&height=0&url=" + url).body.contains("\"lanririxFiles\":[]"));
			LanririxTestServer.loginAdmin();
			assertEquals("0B", json(LanririxTestServer.get(ADMIN + "size/?url=" + url).body, "message"));
			assertTrue(LanririxTestServer.get(ADMIN + "append/?width=0&height=0&url=" + url).body.contains("\"lanririxFiles\":[]"));
		} finally {
			onDisk(uploaded).delete();
		}
	}

	@Test
	public void uploaderAnswersTheStoredDownloadAndAFailedCopy() throws Exception {
		LanririxTestServer.loginAdmin();
		// the template page sets filePath = WEB-INF/lanririx/temp/upload/template
		LanririxTestServer.get("/lanririx/admin/page/template/add/");
		// The exmayer uploader with library=download answers a url that, appended to the template
		// folder, names the stored file; a true delete() proves it was written.
		Response download = LanririxTestServer.upload("/lanririx/file/upload/exmayer/?library=download", "doc", "d.txt", "d".getBytes("UTF-8"));
		File file = new File("src/main/webapp/WEB-INF/lanririx/temp/upload/template" + json(download.body, "url"));
		assertTrue(download.body, file.delete());
		// a name the disk cannot hold: nothing is stored, and no url is answered
		StringBuilder name = new StringBuilder("long.");
		for (int i = 0; i < 300; i++) {
			name.append('x');
		}
		// The name is "long." plus 300 x characters. The answer must be neither a 200 nor carry a
		// url field.
		Response failed = LanririxTestServer.upload("/lanririx/file/upload/lanririx/", "doc", name.toString(), "x".getBytes("UTF-8"));
		assertFalse(failed.toString(), failed.status == 200 || failed.body.contains("\"url\""));
	}
}
