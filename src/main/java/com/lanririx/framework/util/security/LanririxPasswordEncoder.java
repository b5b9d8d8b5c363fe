package com.lanririx.framework.util.security;

/**
 * 密码加密工具接口
 * 
 */
public interface LanririxPasswordEncoder {

	/**
	 * 编码
	 * @param rawPassword 原密码
	 * @return
	 */
	public String encodePassword(String rawPassword);
	
	/**
	 * 验证
	 * @param encPassword 加密后密码
	 * @param rawPassword 原密码
	 * @return
	 */
	public boolean isPasswordValid(String encPassword, String rawPassword);
}
