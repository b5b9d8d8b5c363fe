package com.lanririx.core.system.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.system.entity.LanririxSystem;

/**
 * 
 * 功能说明：系统DAO层接口类
 *
 */
public interface LanririxSystemDao extends LanririxBaseCoreDao<LanririxSystem, Long> {

}
