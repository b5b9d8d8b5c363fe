/*
 * A tree node represented as a String-keyed TreeMap, so entries are kept in key order; the
 * constants supply the key names such as id, text and children, and the values used under the
 * state and type keys.
 */
package com.lanririx.framework.util.tree;

import java.io.Serializable;
import java.util.TreeMap;

public class LanririxTree extends TreeMap<String, Object> implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String STATE_OPEN = "open";
	public static final String STATE_CLOSED = "closed";

	public static final String TYPE = "type";
	public static final String TYPE_COMBOBOX = "combobox";
	public static final String TYPE_TABLE = "table";

	public static final String ID = "id";
	public static final String TEXT = "text";
	public static final String URL = "url";
	public static final String ICON = "icon";
	public static final String IMG = "img";
	public static final String CHILDREN = "children";
	public static final String STATE = "state";
}
