package com.lanririx.ums.base;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;

import java.io.Serializable;

/**   
 * @className：LanririxBaseUmsServiceImpl 
 * @description：基类service扩展类
 *
 */
public class LanririxBaseUmsServiceImpl<T, PK extends Serializable> extends
		LanririxBaseCoreServiceImpl<T, PK> {

}
