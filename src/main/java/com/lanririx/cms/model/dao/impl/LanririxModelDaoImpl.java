/*
 * Hibernate-based DAO for model entities, using the base CMS DAO's query helpers.
 */
package com.lanririx.cms.model.dao.impl;

import com.lanririx.cms.base.LanririxBaseCmsDaoImpl;
import com.lanririx.cms.model.dao.LanririxModelDao;
import com.lanririx.cms.model.entity.LanririxModel;

import org.springframework.stereotype.Repository;

/**
 * 数据实现类
 * 
 *
 */
@Repository
public class LanririxModelDaoImpl extends LanririxBaseCmsDaoImpl<LanririxModel,Long> implements LanririxModelDao{

	public LanririxModel findByCode(String code) {
		// Only rows with enable = 1 match, so a disabled model with this code is not found; the
		// single positional parameter is bound to code.
		String hql="from LanririxModel model where model.code = ? and model.enable = 1";
		return this.findUnique(hql,code);
	}

}
