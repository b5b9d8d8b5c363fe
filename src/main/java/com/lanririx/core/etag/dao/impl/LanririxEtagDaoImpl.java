/*
 * Spring repository bean that implements LanririxEtagDao by inheriting everything from
 * LanririxBaseCoreDaoImpl with a Long key.
 */
package com.lanririx.core.etag.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.etag.dao.LanririxEtagDao;
import com.lanririx.core.etag.entity.LanririxEtag;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxEtagDaoImpl extends LanririxBaseCoreDaoImpl<LanririxEtag, Long> implements LanririxEtagDao {

}
