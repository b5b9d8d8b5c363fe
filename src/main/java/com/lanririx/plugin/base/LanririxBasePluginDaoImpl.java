package com.lanririx.plugin.base;

import com.lanririx.framework.hibernate3.impl.LanririxBaseDaoImpl;

import java.io.Serializable;

/**
 * lanririx：持久层实现
 * 
 * 作用：精细化dao成分。
 */
public class LanririxBasePluginDaoImpl<T, PK extends Serializable> extends
		LanririxBaseDaoImpl<T, PK> {

}
