package com.lanririx.ums.base;

import com.lanririx.core.base.LanririxBaseCoreService;

import java.io.Serializable;

/**   
 * @className：LanririxBaseUmsService 
 * @description：UMS基类service
 *
 */
public interface LanririxBaseUmsService<T,PK extends Serializable> extends LanririxBaseCoreService<T, PK> {
	
	
}
