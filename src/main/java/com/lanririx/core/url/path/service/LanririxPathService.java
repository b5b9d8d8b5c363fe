/*
 * Contract that parses a request context into a LanririxPathX and completes a path for a system
 * type.
 */
package com.lanririx.core.url.path.service;

import com.lanririx.core.url.path.bean.LanririxPathX;
import com.lanririx.framework.web.servlet.LanririxContextX;

public interface LanririxPathService {

	LanririxPathX parser(LanririxContextX contextX);

	String complete(String systemType, String path);
}
