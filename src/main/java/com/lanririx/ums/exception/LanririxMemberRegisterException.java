/*
 * Unchecked exception, named for member registration, that can be built with or without a message.
 */
package com.lanririx.ums.exception;

public class LanririxMemberRegisterException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	public LanririxMemberRegisterException() {
		super();
	}

	public LanririxMemberRegisterException(String msg) {
		super(msg);
	}
}
