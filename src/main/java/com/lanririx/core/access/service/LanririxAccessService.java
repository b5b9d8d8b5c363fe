/*
 * Service contract for reading access records by code, name, type, website ID and system ID. It
 * returns either the whole entity, just its value string, or its map form.
 */
package com.lanririx.core.access.service;

import com.lanririx.core.access.entity.LanririxAccess;
import com.lanririx.core.base.LanririxBaseCoreService;

import java.util.Map;

/**
 * @Description: 存取值服务接口
 */
public interface LanririxAccessService extends LanririxBaseCoreService<LanririxAccess,Long> {
	public LanririxAccess getAccess(String code, String name, String type,Long websiteId, Long systemId);
	
	public String getAccessValue(String code, String name, String type,Long websiteId, Long systemId);
	
	public Map<String,String> getAccessValues(String code, String name, String type,Long websiteId, Long systemId);
}
