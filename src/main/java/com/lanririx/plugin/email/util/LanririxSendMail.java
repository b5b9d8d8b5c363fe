/*
 * Sends one mail through JavaMail, as plain text or as an HTML body, using the host properties,
 * credentials and addresses held by a LanririxMailSendProper. Each send first builds a Session
 * from those properties, attaching a LanririxMailAttorney only when validation is switched on;
 * sendHtml gets its Session from getSession, while sendMail builds its own the same way. Both then
 * set sender, one TO recipient, subject, date and body, call Transport.send, and report the
 * outcome as a boolean instead of throwing.
 */
package com.lanririx.plugin.email.util;

import com.lanririx.framework.util.print.LanririxSOP;

import java.util.Date;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class LanririxSendMail {
	/**
	 * 传递一个参数ExmayMailSendProper类的实例，包含发送邮件的信息。通过设置信息发送邮件。
	 */
	public static boolean sendMail(LanririxMailSendProper mailSender) {
		// Stays null when isIsvalidate is false, so the Session is created without an
		// authenticator.
		LanririxMailAttorney authenticator = null;

		if (mailSender.isIsvalidate()) {
			authenticator =
					new LanririxMailAttorney(mailSender.getUsername(), mailSender.getPassword());
		}

		Session sendMailSession =
				Session.getInstance(mailSender.getProperties(), authenticator);
		// 设置session的调试模式
		sendMailSession.setDebug(true);
		try {
			// 根据session创建邮件消息
			MimeMessage mailMessage = new MimeMessage(sendMailSession);
			// 设置mailSender.getSendAddress()为发件人邮箱
			mailMessage.setFrom(new InternetAddress(mailSender.getSendAddress()));
			// 设置邮件接收方的地址
			Address to = new InternetAddress(mailSender.getReceiveAddress());
			// 设置初始得TO地址（到）
			mailMessage.addRecipient(Message.RecipientType.TO, to);
			// 设置邮件的主题,同时设置编码
			mailMessage.setSubject(mailSender.getSubject(), "utf-8");
			// 设置邮件发送的日期
			mailMessage.setSentDate(new Date());
			// 设置邮件文本的内容
			mailMessage.setText(mailSender.getContent());
			// 发送邮件
			Transport.send(mailMessage);
			return true;
		} catch (Exception ex) {
			// Any failure, from a malformed address to a transport error, becomes false here; the
			// exception is dropped, so callers cannot tell the cause.
			return false;
		}
	}

	public static Session getSession(LanririxMailSendProper mailSender) {
		LanririxMailAttorney authenticator = null;
		if (mailSender.isIsvalidate()) {
			authenticator =
					new LanririxMailAttorney(mailSender.getUsername(), mailSender.getPassword());
		}

		Session sendMailSession =
				Session.getInstance(mailSender.getProperties(), authenticator);
		// 设置session的调试模式
		sendMailSession.setDebug(true);
		return sendMailSession;
	}

	public static boolean sendHtml(LanririxMailSendProper mailSender) {
		Session sendMailSession = getSession(mailSender);
		try {
			// 根据session创建邮件消息
			MimeMessage mailMessage = new MimeMessage(sendMailSession);
			// 设置mailSender.getSendAddress()为发件人邮箱
			mailMessage.setFrom(new InternetAddress(mailSender.getSendAddress()));
			// 设置邮件接收方的地址
			Address to = new InternetAddress(mailSender.getReceiveAddress());
			// 设置初始得TO地址（到）
			mailMessage.addRecipient(Message.RecipientType.TO, to);

			// 设置邮件的主题,同时设置编码
			String mailSubject = mailSender.getSubject();
			// Unlike sendMail, the subject is pre-encoded as a Base64 UTF-8 encoded-word before
			// setSubject.
			mailSubject =
					MimeUtility.encodeText(mailSubject, "UTF-8", "B");
			mailMessage.setSubject(mailSubject);
			// 设置邮件发送的日期
			mailMessage.setSentDate(new Date());
			// 设置邮件文本的内容
			String mailContent = mailSender.getContent();
			// 用Multipart承载HTML格式的正文
			Multipart mainPart = new MimeMultipart();

			// The body is wrapped in a one-part multipart typed text/html with UTF-8, so markup in
			// the content is sent as HTML rather than plain text.
			BodyPart htmlBodyPart = new MimeBodyPart();
			htmlBodyPart.setContent(mailContent, "text/html;charset=UTF-8");

			mainPart.addBodyPart(htmlBodyPart);

			mailMessage.setContent(mainPart);
			// 发送邮件
			Transport.send(mailMessage);
			// Reached only after Transport.send returns, so this line marks a completed send.
			LanririxSOP.debug("邮件发送成功：" + mailMessage);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
