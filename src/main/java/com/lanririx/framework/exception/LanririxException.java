/*
 * Checked application exception offering the four standard Exception constructors, each of which
 * passes its arguments straight to the superclass.
 */
package com.lanririx.framework.exception;

public class LanririxException extends Exception {

    private static final long serialVersionUID = 1L;

    public LanririxException() {
        super();
    }

    public LanririxException(String message) {
        super(message);
    }

    public LanririxException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public LanririxException(Throwable cause) {
        super(cause);
    }
    
}
