package com.lanririx.ims.base;

import com.lanririx.framework.service.impl.LanririxBaseServiceImpl;

import java.io.Serializable;

/**
 * BaseImsService 接口实现
 * 
 * @param <T>
 *            Entity
 * @param <PK>
 *            主键类型
 */
public class LanririxBaseImsServiceImpl<T, PK extends Serializable> extends LanririxBaseServiceImpl<T, PK> {
	
}
