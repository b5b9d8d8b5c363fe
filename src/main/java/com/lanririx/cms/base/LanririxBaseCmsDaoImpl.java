package com.lanririx.cms.base;

import com.lanririx.framework.hibernate3.impl.LanririxBaseDaoImpl;

import java.io.Serializable;

/** *
 * 基准Cms抽象实现扩展dao实现
 */
public class LanririxBaseCmsDaoImpl<T, PK extends Serializable> extends LanririxBaseDaoImpl<T, PK> {

}
