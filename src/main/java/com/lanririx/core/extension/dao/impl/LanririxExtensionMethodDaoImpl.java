package com.lanririx.core.extension.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.extension.dao.LanririxExtensionMethodDao;
import com.lanririx.core.extension.entity.LanririxExtensionMethod;

import org.springframework.stereotype.Repository;

/**
 * @Title: LanririxExtensionMethodDaoImpl.java
 * @Package com.lanririx.core.extension.dao.impl
 * @Description: 扩展方法实现类
 */
@Repository
public class LanririxExtensionMethodDaoImpl extends
		LanririxBaseCoreDaoImpl<LanririxExtensionMethod, Long> implements
		LanririxExtensionMethodDao {

}
