package com.lanririx.page.base;

import com.lanririx.core.base.LanririxBaseCoreDao;

import java.io.Serializable;

/**
 * Dao泛型接口
 *
 * @param <T>
 * @param <PK>
 */
public interface LanririxBasePageDao<T, PK extends Serializable> extends LanririxBaseCoreDao<T, PK> {

}
