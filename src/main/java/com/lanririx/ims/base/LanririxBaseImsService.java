package com.lanririx.ims.base;

import com.lanririx.framework.service.LanririxBaseService;

import java.io.Serializable;

/**
 * BaseImsService 接口
 * 
 * @param <T>
 *            Entity
 * @param <PK>
 *            主键类型
 */
public interface LanririxBaseImsService<T, PK extends Serializable> extends LanririxBaseService<T, PK> {
	
}
