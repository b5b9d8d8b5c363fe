/*
 * Checks the email plugin admin with a GreenMail SMTP server as the receiving side. Settings saved
 * through config-save are shown on the config page and used by the sends action, which mails each
 * comma-separated address. The received helper counts the messages GreenMail holds for one
 * recipient. The server is started once on a free local port and stopped after the class.
 */
package com.lanririx.plugin.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lanririx.LanririxTestServer;
import com.lanririx.LanririxTestServer.Response;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LanririxEmailAdminTest {

	private static final String E = "/lanririx/admin/plugin/email/";

	/**
	 * Shared by start, stop and received; it holds every message the plugin delivers.
	 */
	private static GreenMail smtp;

	/**
	 * Set once in start and posted as emailPort by saveSettings.
	 */
	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		LanririxTestServer.start();
		// Port 0 lets the operating system choose a free port. The socket is closed at once so
		// GreenMail can bind that port.
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// Only the login site with password secret is accepted, so saving "wrong" makes sends fail
		// authentication.
		smtp.setUser("site@mail.test", "site", "secret");
	}

	@AfterClass
	public static void stop() {
		smtp.stop();
	}

	private static Response saveSettings(String password) throws Exception {
		return LanririxTestServer.post(E + "config-save/", "emailHost", "127.0.0.1", "emailPort", String.valueOf(port),
				"emailUsername", "site", "emailPassword", password, "emailFrom", "site@mail.test");
	}

	/**
	 * Counts the received messages whose first recipient equals the address. Each address is
	 * expected to get its own message.
	 */
	private static int received(String address) {
		int n = 0;
		for (MimeMessage message : smtp.getReceivedMessages()) {
			try {
				if (message.getAllRecipients()[0].toString().equals(address)) {
					n++;
				}
			} catch (Exception e) {
				// Wraps the checked exception that getAllRecipients declares, since the loop runs
				// inside a plain method.
				throw new IllegalStateException(e);
			}
		}
		return n;
	}

	@Test
	public void savedSettingsAreShownAndTheSendMailsEachAddressThroughThem() throws Exception {
		LanririxTestServer.loginAdmin();
		Response response = saveSettings("secret");
		assertEquals(response.toString(), 302, response.status);
		assertTrue(response.location, response.location.endsWith(E + "config/"));
		response = LanririxTestServer.get(E + "config/");
		assertTrue(response.body, response.body.contains("name=\"emailPort\" value=\"" + port + "\""));
		assertTrue(LanririxTestServer.get(E + "send/").body.contains("name=\"content\""));

		String n = String.valueOf(System.nanoTime());
		// Two addresses joined by ", " should give exactly one message each, as the loop below
		// asserts.
		response = LanririxTestServer.post(E + "sends/", "email", "a" + n + "@mail.test, b" + n + "@mail.test",
				"title", "通知" + n, "content", "<p>Hello <b>" + n + "</b></p>");
		assertEquals(response.toString(), 200, response.status);
		assertTrue(response.body, response.body.contains("通知" + n));
		for (String address : new String[] { "a" + n + "@mail.test", "b" + n + "@mail.test" }) {
			assertEquals(address, 1, received(address));
		}
		// The recipient suffix n restricts the checks to messages from this run.
		for (MimeMessage message : smtp.getReceivedMessages()) {
			if (message.getAllRecipients()[0].toString().endsWith(n + "@mail.test")) {
				assertEquals("通知" + n, message.getSubject());
				assertEquals("site@mail.test", message.getFrom()[0].toString());
				// The first part of the multipart body is expected to hold the HTML content
				// unchanged.
				String html = (String) ((MimeMultipart) message.getContent()).getBodyPart(0).getContent();
				assertEquals("<p>Hello <b>" + n + "</b></p>", html);
			}
		}

		// a changed setting is the one the next send uses: the SMTP server refuses a wrong password
		saveSettings("wrong");
		// This send should deliver nothing; after the password is saved back, the same send should
		// arrive once, taking the count from 0 to 1.
		LanririxTestServer.post(E + "sends/", "email", "c" + n + "@mail.test", "title", "t", "content", "c");
		assertEquals(0, received("c" + n + "@mail.test"));
		saveSettings("secret");
		LanririxTestServer.post(E + "sends/", "email", "c" + n + "@mail.test", "title", "t", "content", "c");
		assertEquals(1, received("c" + n + "@mail.test"));
	}
}
