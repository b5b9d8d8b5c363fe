/*
 * Declares the permission service on top of the generic base service keyed by Long ids. It offers
 * tree queries scoped by website and system, optionally narrowed by user, parent or type, a lookup
 * by name, and XML export and import that report an int status.
 */
package com.lanririx.privilege.permission.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.privilege.permission.entity.LanririxPermission;

import java.util.List;

public interface LanririxPermissionService extends LanririxBaseCoreService<LanririxPermission, Long>  {
	
	public List<LanririxPermission> getPermissions(Long userId,Long websiteId,Long systemId);
	public List<LanririxPermission> getPermissionRoots(Long websiteId,Long systemId);
	public List<LanririxPermission> getPermissionChildren(Long parentId,Long websiteId,Long systemId);
	public List<LanririxPermission> getPermissionsByType(String type,Long userId,Long websiteId,Long systemId);
	public List<LanririxPermission> getPermissionRootsByType(String type,Long websiteId,Long systemId);
	public List<LanririxPermission> getPermissionChildrenByType(String type,Long parentId,Long websiteId,Long systemId);
	public LanririxPermission getLanririxPermissionByName(String name,Long websiteId,Long systemId);
	/**
	 * In the implementation, export returns 0 when there are no roots and otherwise passes on the
	 * XML utility's result; import returns 1 after a parsed file and 0 when parsing fails.
	 */
	public int exportPermissionToXML(String fileName,String encoding);
	public int importPermissionFromXML(String fileName,Long websiteId,Long systemId);
}
