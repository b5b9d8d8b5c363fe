package com.lanririx.plugin.base;

import com.lanririx.framework.hibernate3.LanririxBaseDao;

import java.io.Serializable;

/**
 * lanririx：dao层
 * 
 * 作用：精细化dao成分。
 */
public interface LanririxBasePluginDao<T, PK extends Serializable> extends
		LanririxBaseDao<T, PK> {

}
