package com.lanririx.cms.base;

import com.lanririx.framework.hibernate3.LanririxBaseDao;

import java.io.Serializable;

/** *
 * 基准Cmsdao
 */
public interface LanririxBaseCmsDao<T, PK extends Serializable> extends LanririxBaseDao<T, PK> {

	}
