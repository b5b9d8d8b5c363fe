package com.lanririx.ims.base;

import com.lanririx.framework.hibernate3.LanririxBaseDao;

import java.io.Serializable;

/**
 * BaseImsDao 接口
 * 
 * @param <T>
 *            Entity
 * @param <PK>
 *            主键类型
 */
public interface LanririxBaseImsDao<T, PK extends Serializable> extends LanririxBaseDao<T, PK> {
	
}
