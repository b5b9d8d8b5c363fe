/*
 * Test helper that starts the web application once in embedded Jetty and sends it HTTP requests.
 * Every request goes through send, which uses HttpURLConnection with the JVM-wide cookie handler,
 * so a session cookie from one call goes out with the next until newBrowser replaces the handler.
 * start must run before any request, and loginAdmin before admin pages. Each call returns a
 * Response holding status, Location header and body text.
 */
package com.lanririx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web application (src/main/webapp with the compiled classes) once per test run in an
 * embedded Jetty on port 8080, on the database lanririx_test made afresh, and is a browser that keeps
 * its cookies and does not follow redirects.
 */
public class LanririxTestServer {

	/**
	 * Prefixed to every path that does not already start with "http".
	 */
	public static final String BASE = "http://localhost:8080";

	/**
	 * Null until the first start; start checks it under the class lock, so repeated calls from
	 * several test classes launch Jetty only once.
	 */
	private static Server server;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		// Drops and recreates lanririx_test before the web app starts, so every run begins on an
		// empty database.
		Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
		connection.createStatement().execute("DROP DATABASE IF EXISTS lanririx_test");
		connection.createStatement().execute("CREATE DATABASE lanririx_test CHARACTER SET utf8mb4");
		connection.close();
		// Set before server.start so the value is in place when the web application starts.
		System.setProperty("jdbc.url", "jdbc:mariadb://127.0.0.1:3306/lanririx_test?useUnicode=true&characterEncoding=UTF-8");
		// HttpURLConnection consults this JVM-wide handler, which makes cookies persist across all
		// helper calls.
		CookieHandler.setDefault(new CookieManager());
		server = new Server(8080);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Parent-first loading makes the test classpath, with the compiled classes, win over the
		// web app's own classes.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		// A web app that fails to deploy lets server.start return normally, so the recorded
		// exception is rethrown to fail the run at once.
		if (webapp.getUnavailableException() != null) {
			throw new IllegalStateException(webapp.getUnavailableException());
		}
	}

	/** Forgets the cookies, as a new browser would. */
	public static void newBrowser() {
		// Dropping the old manager drops its session cookie, so the next request is anonymous.
		CookieHandler.setDefault(new CookieManager());
	}

	/** A new browser, logged in to the back office as admin/admin. */
	public static void loginAdmin() throws Exception {
		// Loads the log-in page before posting, so the post goes out with whatever cookie that
		// page sets.
		newBrowser();
		get("/lanririx/admin/login/");
		Response response = post("/lanririx/admin/login/", "username", "admin", "password", "admin");
		// Redirects are not followed, so a successful log-in shows up as a 302; any other status
		// throws with the whole response.
		if (response.status != 302) {
			throw new IllegalStateException("admin log-in failed: " + response);
		}
	}

	public static Response get(String path) throws Exception {
		return send("GET", path, null);
	}

	/** Posts the form fields name1, value1, name2, value2, ... */
	public static Response post(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		// Fields come in name/value pairs and need an even count; ("a", "1 2", "b", "x&y") becomes
		// a=1+2&b=x%26y.
		for (int i = 0; i < fields.length; i += 2) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		return send("POST", path, body.toString());
	}

	/** Posts a multipart form: the file under the field fileField, then the fields name1, value1, ... */
	public static Response upload(String path, String fileField, String fileName, byte[] content, String... fields) throws Exception {
		// nanoTime makes the boundary differ on every call.
		String boundary = "----lanririx" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i += 2) {
			// Names and values are written without escaping, so they must not contain quotes or
			// line breaks.
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		// The file bytes go in unchanged between its part header and the closing boundary.
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return send("POST", path, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
	}

	/** The folder zipped, with the folder itself at the archive's root, as a package is made. */
	public static byte[] zip(File folder) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		for (File file : FileUtils.listFiles(folder, null, true)) {
			// The entry name is the folder's name plus the file's path below it with backslashes
			// turned into slashes; folder temp/g1 holding temp/g1/a/b.xml gives g1/a/b.xml. Only
			// files are listed, so no directory entries are written.
			out.putNextEntry(new ZipEntry(folder.getName() + file.getPath().substring(folder.getPath().length()).replace('\\', '/')));
			out.write(FileUtils.readFileToByteArray(file));
		}
		out.close();
		return bytes.toByteArray();
	}

	private static Response send(String method, String path, String body) throws Exception {
		return send(method, path, body == null ? null : body.getBytes("UTF-8"), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	private static Response send(String method, String path, byte[] body, String contentType) throws Exception {
		// A full address is used as given, any other path is appended to BASE.
		HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path : BASE + path).openConnection();
		// Not following redirects lets tests check the 302 status and Location header themselves.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		Response response = new Response();
		response.status = connection.getResponseCode();
		response.location = connection.getHeaderField("Location");
		// HttpURLConnection throws from getInputStream for statuses from 400 up, so those are read
		// from the error stream, which may be null.
		InputStream in = response.status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		// The body is decoded as UTF-8 whatever charset the response declares.
		response.body = bytes.toString("UTF-8");
		return response;
	}

	public static class Response {
		public int status;
		public String location;
		public String body;

		@Override
		public String toString() {
			// Serves as the assertion message, e.g. "302 -> " followed by the location, then the
			// body on the next line.
			return status + " " + (location != null ? "-> " + location : "") + "\n" + body;
		}
	}
}
