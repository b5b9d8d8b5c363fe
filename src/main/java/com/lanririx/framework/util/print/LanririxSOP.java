/*
 * Debug output hook whose method accepts a message and arguments and does nothing.
 */
package com.lanririx.framework.util.print;

public class LanririxSOP {

	public static void debug(Object message, Object... args) {
	}
}
