package com.lanririx.ims.base;

import com.lanririx.framework.hibernate3.impl.LanririxBaseDaoImpl;

import java.io.Serializable;

/**
 * BaseImsDao 接口实现
 * 
 * @param <T>
 *            Entity
 * @param <PK>
 *            主键类型
 */
public class LanririxBaseImsDaoImpl<T, PK extends Serializable> extends LanririxBaseDaoImpl<T, PK> {
	
}
