/*
 * Generic front-end action base for member pages; it only extends its core parent and sets a
 * serial version.
 */
package com.lanririx.ums.base;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;

import java.io.Serializable;

/**   
 * @className：LanririxBaseUmsFrontAction 
 * @description：会员前台基类
 *
 */
public class LanririxBaseUmsFrontAction<T, PK extends Serializable> extends
		LanririxBaseCoreFrontAction<T, PK> {

	private static final long serialVersionUID = 1L;


}
