/*
 * Etag persistence interface whose operations all come from LanririxBaseCoreDao, keyed by Long.
 */
package com.lanririx.core.etag.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.etag.entity.LanririxEtag;

public interface LanririxEtagDao extends LanririxBaseCoreDao<LanririxEtag, Long> {

}
