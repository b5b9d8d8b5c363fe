/*
 * Unchecked exception that register throws when a username's existence does not match what the
 * caller asked for.
 */
package com.lanririx.privilege.user.exception;

public class LanririxUserRegisterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LanririxUserRegisterException() {}

    public LanririxUserRegisterException(String msg) {
        super(msg);
    }
}
