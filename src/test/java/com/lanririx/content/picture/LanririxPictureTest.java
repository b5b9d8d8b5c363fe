/*
 * Exercises the picture gallery module, in which administrators and members add, edit, publish and
 * remove galleries and visitors page through the channel. A test first uploads a small generated
 * PNG through the file uploader and then saves a gallery. The gallery carries a json array that
 * names each picture by id, description, stored name and folder path, and the public page joins
 * the path and stored name into the image URL. Before each upload, a test loads an add or edit
 * page. Member galleries use a per-member folder read from the add page's script. Further tests
 * check that one member cannot change another member's gallery or its pictures, and that a path
 * stepping out of the upload folder is not taken.
 */
package com.lanririx.content.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxPictureTest {

	/**
	 * ADMIN actions need the administrator login.
	 */
	private static final String ADMIN = "/lanririx/admin/content/picture/";
	/**
	 * MEMBER actions need a member login; without one they redirect to the member login page.
	 */
	private static final String MEMBER = "/lanririx/content/picture/";

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
	}

	/** Uploads a small PNG through the file uploader into the folder the last add/edit page named; returns the stored name. */
	static String upload() throws Exception {
		// The 4×4 RGB image is encoded to PNG in memory, so no file on disk is needed. The
		// uploader's JSON "url" field holds just the stored name, and the tests put a folder path
		// in front of it.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		Response response = LanririxTestServer.upload("/lanririx/file/upload/lanririx/", "doc", "p.png", png.toByteArray());
		Matcher url = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(response.body);
		assertTrue(response.body, url.find());
		return url.group(1);
	}

	/** The json of one picture, as the add and edit pages post it. */
	static String picture(String id, String desc, String src, String path) {
		// The JSON is built by plain concatenation without escaping, so desc, src and path must
		// not contain quotes or backslashes. small repeats src; for example, picture("lanririx_0",
		// "d", "a.png", "/y/m/d/") gives an object with both src and small set to a.png.
		return "{\"id\":\"" + id + "\",\"desc\":\"" + desc + "\",\"src\":\"" + src + "\",\"path\":\"" + path + "\",\"small\":\"" + src + "\"}";
	}

	static String idOf(String list, String title) throws Exception {
		// The title goes into the pattern unquoted and must be followed by '<'. For title page7-1,
		// this finds the link of page7-1 but not that of page7-10, because "-1<" does not match
		// "-10<". Titles must therefore contain no regex metacharacters.
		Matcher id = Pattern.compile("\\?id=(\\d+)\">" + title + "<").matcher(LanririxTestServer.get(list).body);
		assertTrue(title, id.find());
		return id.group(1);
	}

	@Test
	public void adminMakesAGalleryThatVisitorsSeeWhenPassedAndEditsItsPictures() throws Exception {
		LanririxTestServer.loginAdmin();
		// The admin uploader's date folder, for example /2000/01/31/; it is both the path in the
		// picture JSON and part of the expected image URL.
		String ymd = new SimpleDateFormat("/yyyy/MM/dd/").format(new Date());
		assertTrue(LanririxTestServer.get(ADMIN + "add/?channelId=1201").body.contains("name=\"picture.title\""));
		String src = upload();
		String title = "p" + System.nanoTime();
		// As these tests use the json, a picture not yet in the gallery gets an id of lanririx_
		// plus an index, while an existing one is named by its numeric data-group id, as in the
		// update below.
		Response response = LanririxTestServer.post(ADMIN + "save/", "picture.title", title, "picture.channel.id", "1201", "picture.mode", "1", "groupIds", "",
				"json", "[" + picture("lanririx_0", "first " + title, src, ymd) + "]");
		// Unlike the news save, the admin picture save answers with a page that carries the saved
		// message rather than a redirect.
		assertTrue(response.body, response.body.contains("已保存"));
		String id = idOf(ADMIN + "list/?channelId=1201", title);
		LanririxTestServer.newBrowser();
		// Not yet passed, so an anonymous visitor is redirected away from the gallery.
		assertEquals(302, LanririxTestServer.get("/picture/" + id + "/").status);

		LanririxTestServer.loginAdmin();
		LanririxTestServer.get(ADMIN + "passed/?id=" + id);
		// The expected image is the upload resource root, then the date folder, then the stored
		// name, with alt taken from the picture's desc.
		String image = "<img src=\"http://localhost:8080/lanririx/resource/lanririx/upload" + ymd + src + "\" alt=\"first " + title + "\">";
		response = LanririxTestServer.get("/picture/" + id + "/");
		assertTrue(response.body, response.body.contains("<h1>" + title + "</h1>") && response.body.contains(image));
		assertTrue(LanririxTestServer.get("/picture/").body.contains("?id=" + id + "\"><img src=\"http://localhost:8080/lanririx/resource/lanririx/upload" + ymd + src));

		response = LanririxTestServer.get(ADMIN + "edit/?id=" + id);
		// The edit page marks each existing picture with data-group; the first one found is the
		// picture saved above, and its id is reused to keep that picture in the update.
		Matcher group = Pattern.compile("data-group=\"(\\d+)\"").matcher(response.body);
		assertTrue(response.body, group.find());
		String src2 = upload();
		// The update json keeps the first picture under its group id and adds a second one under
		// lanririx_1, so the public page then shows both descriptions.
		response = LanririxTestServer.post(ADMIN + "update/", "id", id, "picture.id", id, "picture.title", title,
				"json", "[" + picture(group.group(1), "first " + title, src, ymd) + "," + picture("lanririx_1", "second " + title, src2, ymd) + "]");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get("/picture/" + id + "/").body.contains("alt=\"second " + title + "\""));
		// The group page shows the picture's description in a textarea; update-group then renames
		// it without being checked directly.
		assertTrue(LanririxTestServer.get(ADMIN + "group/?id=" + group.group(1)).body.contains("first " + title + "</textarea>"));
		LanririxTestServer.post(ADMIN + "update-group/", "pictureGroup.id", group.group(1), "pictureGroup.description", "renamed " + title);
		// del-group deletes the picture group and redirects to redirectUrl, which the server
		// returns as an absolute URL on its own host.
		response = LanririxTestServer.get(ADMIN + "del-group/?id=" + group.group(1) + "&redirectUrl=/lanririx/admin/content/picture/edit/?id=" + id);
		assertEquals("http://localhost:8080/lanririx/admin/content/picture/edit/?id=" + id, response.location);
		response = LanririxTestServer.get("/picture/" + id + "/");
		// After deletion, neither the old nor the renamed description remains on the public page,
		// while the second picture stays.
		assertTrue(response.body, !response.body.contains("first " + title) && !response.body.contains("renamed " + title) && response.body.contains("second " + title));
	}

	@Test
	public void visitorPagesThroughThePictureChannelAndAnUnknownGalleryDoesNotExist() throws Exception {
		LanririxTestServer.loginAdmin();
		assertTrue(LanririxTestServer.get(ADMIN + "add/").body.contains("<option value=\"1201\">图片</option>"));
		String src = upload();
		String prefix = "page" + System.nanoTime() + "-";
		// Eleven galleries are saved and each is passed right after saving, which is enough for
		// the channel list to link a second page at /picture-2/.
		for (int i = 0; i < 11; i++) {
			LanririxTestServer.post(ADMIN + "save/", "picture.title", prefix + i, "picture.channel.id", "1201", "json",
					"[" + picture("lanririx_0", "", src, new SimpleDateFormat("/yyyy/MM/dd/").format(new Date())) + "]");
			LanririxTestServer.get(ADMIN + "passed/?id=" + idOf(ADMIN + "list/?channelId=1201", prefix + i));
		}
		LanririxTestServer.newBrowser();
		String first = LanririxTestServer.get("/picture/").body;
		assertTrue(first, first.contains("<a href=\"http://localhost:8080/picture-2/\">下一页</a>"));
		String second = LanririxTestServer.get("/picture-2/").body;
		assertTrue(second, second.contains(prefix) && second.contains("上一页"));
		for (int i = 0; i < 11; i++) {
			// Each title appears after a space in its link text; together, the first two pages are
			// expected to hold all eleven.
			assertTrue(prefix + i, (first + second).contains("> " + prefix + i + "</a>"));
		}
		// 999999 is used as an id no gallery has; the redirect is followed by hand to reach the
		// message page.
		Response unknown = LanririxTestServer.get("/picture/999999/");
		assertTrue(unknown.toString(), LanririxTestServer.get(unknown.location).body.contains("页面不存在"));
	}

	@Test
	public void memberAddsListsAndEditsTheirGalleryThatTheAdministratorPasses() throws Exception {
		LanririxTestServer.newBrowser();
		assertTrue(LanririxTestServer.get(MEMBER + "list/").location.contains("/member/login/"));
		String name = "m" + System.nanoTime();
		// Registration is not checked; the login that follows must answer 302 for the test to
		// continue.
		LanririxTestServer.post("/member/register/", "member.username", name, "member.email", name + "@example.org", "member.password", "pw1");
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw1").status);
		Response response = LanririxTestServer.get(MEMBER + "add/");
		assertTrue(response.body, response.body.contains("<option value=\"1201\">图片</option>"));
		// The member add page's script names the member's upload folder as path:
		// '/userdate/year/...', and this folder replaces the date folder in the picture JSON.
		Matcher path = Pattern.compile("path: '(/userdate/\\d{4}/[^']+)'").matcher(response.body);
		assertTrue(response.body, path.find());
		String src = upload();
		String title = "g" + name;
		response = LanririxTestServer.post(MEMBER + "save/", "picture.title", title, "picture.channel.id", "1201", "picture.mode", "1",
				"json", "[" + picture("lanririx_0", "mine", src, path.group(1)) + "]");
		// A member save redirects to the member's own list.
		assertEquals("http://localhost:8080/lanririx/content/picture/list/", response.location);
		response = LanririxTestServer.get(MEMBER + "list/");
		// (?s) lets .*? cross lines, and the lazy match takes the first edit link after the title
		// cell, whose status is prepared until the administrator passes it.
		Matcher id = Pattern.compile("(?s)<td>" + title + "</td><td>prepared</td>.*?edit/\\?id=(\\d+)").matcher(response.body);
		assertTrue(response.body, id.find());
		assertTrue(LanririxTestServer.get(MEMBER + "edit/?id=" + id.group(1)).body.contains("value=\"" + title + "\""));
		response = LanririxTestServer.post(MEMBER + "update/", "picture.id", id.group(1), "picture.title", title + "b");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(LanririxTestServer.get(MEMBER + "list/").body.contains("<td>" + title + "b</td>"));

		LanririxTestServer.loginAdmin();
		LanririxTestServer.get(ADMIN + "passed/?id=" + id.group(1));
		response = LanririxTestServer.get("/picture/" + id.group(1) + "/");
		// The published image URL ends with the member folder and the stored name, so the member
		// path is used rather than the date folder.
		assertTrue(response.body, response.body.contains("<h1>" + title + "b</h1>") && response.body.contains(path.group(1) + src + "\" alt=\"mine\""));
	}

	@Test
	public void removedGalleryWaitsInTheRecycleBinUntilRestored() throws Exception {
		LanririxTestServer.loginAdmin();
		LanririxTestServer.get(ADMIN + "add/");
		String src = upload();
		String title = "r" + System.nanoTime();
		LanririxTestServer.post(ADMIN + "save/", "picture.title", title, "picture.channel.id", "1201", "json",
				"[" + picture("lanririx_0", "", src, new SimpleDateFormat("/yyyy/MM/dd/").format(new Date())) + "]");
		// The gallery is found on the administrator's own my/ list, which is also where remove and
		// restore are checked.
		String id = idOf(ADMIN + "my/", title);
		LanririxTestServer.get(ADMIN + "remove/?id=" + id);
		assertFalse(LanririxTestServer.get(ADMIN + "my/").body.contains(title));
		assertTrue(LanririxTestServer.get(ADMIN + "recycle-bin/").body.contains("<td>" + title + "</td>"));
		LanririxTestServer.get(ADMIN + "restore/?id=" + id);
		assertTrue(LanririxTestServer.get(ADMIN + "my/").body.contains(">" + title + "</a>"));
	}

	/** A new member, logged in; returns the id of the gallery it saves with one uploaded picture, titled title. */
	static String memberWithGallery(String name, String title) throws Exception {
		// A fresh browser drops any earlier login, and the new member stays logged in on return,
		// so a second call switches the session to another member.
		LanririxTestServer.newBrowser();
		LanririxTestServer.post("/member/register/", "member.username", name, "member.email", name + "@example.org", "member.password", "pw1");
		assertEquals(302, LanririxTestServer.post("/member/login/", "member.username", name, "member.password", "pw1").status);
		Matcher path = Pattern.compile("path: '(/userdate/\\d{4}/[^']+)'").matcher(LanririxTestServer.get(MEMBER + "add/").body);
		assertTrue(path.find());
		LanririxTestServer.post(MEMBER + "save/", "picture.title", title, "picture.channel.id", "1201", "json", "[" + picture("lanririx_0", "", upload(), path.group(1)) + "]");
		// The same lazy match as above takes the first edit link after the title cell on the
		// member's list.
		Matcher id = Pattern.compile("(?s)<td>" + title + "</td>.*?edit/\\?id=(\\d+)").matcher(LanririxTestServer.get(MEMBER + "list/").body);
		assertTrue(title, id.find());
		return id.group(1);
	}

	@Test
	public void memberChangesNeitherAnotherMembersGalleryNorItsPictures() throws Exception {
		String name = "a" + System.nanoTime();
		String theirs = memberWithGallery(name, "g" + name);
		// The group id of the first member's picture is read while that member is still logged in.
		Matcher group = Pattern.compile("data-group=\"(\\d+)\"").matcher(LanririxTestServer.get(MEMBER + "edit/?id=" + theirs).body);
		assertTrue(group.find());
		String mine = memberWithGallery("b" + name, "gb" + name);
		// The second member is now logged in; opening the first member's edit page does not show
		// its title.
		assertFalse(LanririxTestServer.get(MEMBER + "edit/?id=" + theirs).body.contains("g" + name));
		// The first update tries to rename the other member's gallery, and the second tries to
		// pull its picture group into this member's gallery. The administrator's list and edit
		// page then show that neither change took effect.
		LanririxTestServer.post(MEMBER + "update/", "picture.id", theirs, "picture.title", "taken" + name);
		LanririxTestServer.post(MEMBER + "update/", "picture.id", mine, "picture.title", "gb" + name,
				"json", "[" + picture(group.group(1), "taken", "p.png", new SimpleDateFormat("/yyyy/MM/dd/").format(new Date())) + "]");

		LanririxTestServer.loginAdmin();
		String list = LanririxTestServer.get(ADMIN + "list/?channelId=1201").body;
		assertTrue(list, list.contains(">g" + name + "<") && !list.contains("taken" + name));
		assertTrue(LanririxTestServer.get(ADMIN + "edit/?id=" + theirs).body.contains("data-group=\"" + group.group(1) + "\""));
	}

	@Test
	public void galleryTakesOnlyPicturesOfTheUploadFolderAndMayHaveNone() throws Exception {
		LanririxTestServer.loginAdmin();
		String title = "e" + System.nanoTime();
		// An empty json array is accepted, so a gallery may have no pictures.
		Response response = LanririxTestServer.post(ADMIN + "save/", "picture.title", title, "picture.channel.id", "1201", "json", "[]");
		assertTrue(response.toString(), response.body.contains("已保存"));

		// a picture beside the upload folder, named as ../ from it
		File beside = new File("src/main/webapp/lanririx/resource/lanririx/beside" + System.nanoTime() + ".png");
		// The file is written into the webapp resource folder in the source tree, so the finally
		// block deletes it even when an assertion fails.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", beside);
		try {
			String name = "o" + System.nanoTime();
			// A new member and a gallery whose id the bad-json update below uses.
			String id = memberWithGallery(name, "g" + name);
			response = LanririxTestServer.post(MEMBER + "save/", "picture.title", "beside" + name, "picture.channel.id", "1201",
					"json", "[" + picture("lanririx_0", "", beside.getName(), "/../") + "]");
			// The save still redirects; the picture whose path is /../ is dropped, and its file
			// name never shows on the edit page.
			assertEquals(response.toString(), 302, response.status);
			Matcher other = Pattern.compile("(?s)<td>beside" + name + "</td>.*?edit/\\?id=(\\d+)").matcher(LanririxTestServer.get(MEMBER + "list/").body);
			assertTrue(other.find());
			assertFalse(LanririxTestServer.get(MEMBER + "edit/?id=" + other.group(1)).body.contains(beside.getName()));
			// bad json changes no picture and answers error
			response = LanririxTestServer.post(MEMBER + "update/", "picture.id", id, "picture.title", "g" + name, "ajax", "true", "json", "[{");
			// With ajax=true the update answers JSON, and malformed json "[{" yields lanririx
			// "error"; the edit page still shows data-group, so the existing picture was kept.
			assertTrue(response.body, response.body.contains("\"lanririx\":\"error\""));
			assertTrue(LanririxTestServer.get(MEMBER + "edit/?id=" + id).body.contains("data-group="));
		} finally {
			beside.delete();
		}
	}
}
