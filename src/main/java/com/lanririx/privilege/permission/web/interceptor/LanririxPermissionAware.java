/*
 * Marker type extending LanririxAccessAware that declares no members of its own.
 */
package com.lanririx.privilege.permission.web.interceptor;

import com.lanririx.core.access.web.interceptor.LanririxAccessAware;

public interface LanririxPermissionAware extends LanririxAccessAware {

	
	
}
