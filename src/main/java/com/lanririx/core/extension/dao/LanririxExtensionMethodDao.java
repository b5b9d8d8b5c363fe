package com.lanririx.core.extension.dao;

import com.lanririx.core.base.LanririxBaseCoreDao;
import com.lanririx.core.extension.entity.LanririxExtensionMethod;

/**
 * @Title: LanririxExtensionMethodDao.java
 * @Package com.lanririx.core.extension.dao
 * @Description: 扩展方法dao接口
 */
public interface LanririxExtensionMethodDao extends
		LanririxBaseCoreDao<LanririxExtensionMethod, Long> {
}
