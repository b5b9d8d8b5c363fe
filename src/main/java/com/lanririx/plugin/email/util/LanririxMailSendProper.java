/*
 * Carries the settings for sending one mail: server host and port, whether SMTP authentication is
 * on, credentials, sender, receiver, subject and content. getProperties turns only the server part
 * into JavaMail session properties, and the other fields are left for the sending code to read.
 */
package com.lanririx.plugin.email.util;

import java.util.Properties;

/**
 * 发送邮件需要的信息：邮件服务器、认证、发件人、收件人、主题与内容
 */
public class LanririxMailSendProper {
	private String host;
	private String port;
	/**
	 * Defaults to false, which getProperties turns into mail.smtp.auth set to false.
	 */
	private boolean isvalidate;
	private String username;
	private String password;
	private String sendAddress;
	private String receiveAddress;
	private String subject;
	private String content;

	/**
	 * 邮件会话属性
	 */
	public Properties getProperties() {
		// Properties is a Hashtable, so a null host or port makes put throw NullPointerException.
		// Set both before calling this method.
		Properties p = new Properties();
		p.put("mail.smtp.host", this.host);
		p.put("mail.smtp.port", this.port);
		// Written as the string true or false, which is the form JavaMail reads for this key.
		p.put("mail.smtp.auth", isvalidate ? "true" : "false");
		return p;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean isIsvalidate() {
		return isvalidate;
	}

	public void setIsvalidate(boolean isvalidate) {
		this.isvalidate = isvalidate;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
