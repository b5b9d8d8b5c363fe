/*
 * Declares the generic service contract over entity type T with id type PK. It covers lookups,
 * paged and queryer searches, saves, full and partial updates, and deletes by entity, single id or
 * id array, plus access to the entity class.
 */
package com.lanririx.framework.service;

import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.hibernate3.LanririxUpdater;
import com.lanririx.framework.web.page.LanririxPager;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

/**
 * 通用服务接口
 */
public interface LanririxBaseService<T, PK extends Serializable> {

	public T findById(PK id);

	public List<T> findAll();

	public LanririxPager<T> findByPager(LanririxPager<T> pager);

	public LanririxPager<T> findByPager(LanririxPager<T> pager, DetachedCriteria detachedCriteria);

	public List<T> findByQueryer(LanririxQueryer queryer);

	public T save(T entity);

	public T update(T entity);

	/**
	 * 只更新实体中不为空的属性
	 */
	public T updateDefault(T entity);

	public T updateByUpdater(LanririxUpdater updater);

	public T saveOrUpdate(T entity);

	public void delete(T entity);

	public T deleteById(PK id);

	public void deleteById(PK[] ids);

	public Class<T> getEntityClass();

	/**
	 * 按扩展类型和扩展代码查找
	 */
	public List<T> findList(String etype, String ecode);

}
