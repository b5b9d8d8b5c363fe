/*
 * Supplies a fixed username and password to JavaMail whenever a session asks for authentication.
 */
package com.lanririx.plugin.email.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 邮件服务器的用户名与密码认证
 */
public class LanririxMailAttorney extends Authenticator {
	private String username;
	private String password;

	public LanririxMailAttorney(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/**
	 * Builds a new PasswordAuthentication from the stored pair on each call.
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}
