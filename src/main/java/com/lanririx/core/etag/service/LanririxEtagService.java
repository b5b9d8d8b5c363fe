/*
 * Declares etag operations beyond the base CRUD ones. Etags are registered as FreeMarker shared
 * variables on a given Configuration and removed by their tag name, one at a time or as a list.
 */
package com.lanririx.core.etag.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.etag.entity.LanririxEtag;

import freemarker.template.Configuration;

import java.util.List;

public interface LanririxEtagService extends LanririxBaseCoreService<LanririxEtag, Long> {

	public void register(Configuration configuration, LanririxEtag etag);
	public void registers(Configuration configuration, List<LanririxEtag> etags);
	public void remove(Configuration configuration, String tag);
	public void removes(Configuration configuration, List<String> tags);
	
}
