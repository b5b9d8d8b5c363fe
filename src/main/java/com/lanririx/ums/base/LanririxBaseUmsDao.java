package com.lanririx.ums.base;

import com.lanririx.core.base.LanririxBaseCoreDao;

import java.io.Serializable;

/**   
 * @className：LanririxBaseUmsDao 
 *
 */
public interface LanririxBaseUmsDao<T,PK extends Serializable> extends LanririxBaseCoreDao<T, PK> {
	
	
}
