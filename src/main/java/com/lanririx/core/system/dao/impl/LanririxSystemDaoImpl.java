/*
 * Data access for system records, adding a lookup of a single record by its code property through
 * the inherited unique-property finder.
 */
package com.lanririx.core.system.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.system.dao.LanririxSystemDao;
import com.lanririx.core.system.entity.LanririxSystem;

import org.springframework.stereotype.Repository;

/**
 * 
 * 功能说明：系统DAO层接口实现类
 *
 */
@Repository
public class LanririxSystemDaoImpl extends LanririxBaseCoreDaoImpl<LanririxSystem, Long> implements LanririxSystemDao {
	
	public LanririxSystem getSystemByCode(String code) {
		return findUniqueByProperty("code", code);
	}
	
}
