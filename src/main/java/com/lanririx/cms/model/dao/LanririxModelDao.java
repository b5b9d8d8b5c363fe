/*
 * Data-access interface for model entities; it adds a lookup by code to the base CMS DAO.
 */
package com.lanririx.cms.model.dao;

import com.lanririx.cms.base.LanririxBaseCmsDao;
import com.lanririx.cms.model.entity.LanririxModel;

/**
 * 数据接口
 * 
 *
 */
public interface LanririxModelDao extends LanririxBaseCmsDao<LanririxModel,Long>{

	public LanririxModel findByCode(String code);
}
