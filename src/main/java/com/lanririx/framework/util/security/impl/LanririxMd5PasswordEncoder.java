/*
 * Encodes a password as the lowercase hex MD5 of its UTF-8 bytes, and checks a password by
 * encoding it again and comparing the strings.
 */
package com.lanririx.framework.util.security.impl;

import com.lanririx.framework.util.security.LanririxPasswordEncoder;

import java.nio.charset.StandardCharsets;

import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;

/**
 * 密码加密：不加盐的MD5（UTF-8字节，小写十六进制）
 */
@Component
public class LanririxMd5PasswordEncoder implements LanririxPasswordEncoder {

	@Override
	public String encodePassword(String rawPassword) {
		return DigestUtils.md5DigestAsHex(rawPassword.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean isPasswordValid(String encPassword, String rawPassword) {
		// A null encPassword gives false, while a null rawPassword throws when its bytes are read.
		return encodePassword(rawPassword).equals(encPassword);
	}
}
