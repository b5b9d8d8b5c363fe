package com.lanririx.ums.base;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;

import java.io.Serializable;

/**   
 * @className：LanririxBaseUmsDaoImpl 
 * @description：基类dao扩展类
 *
 */
public class LanririxBaseUmsDaoImpl<T, PK extends Serializable> extends
		LanririxBaseCoreDaoImpl<T, PK> {

}
