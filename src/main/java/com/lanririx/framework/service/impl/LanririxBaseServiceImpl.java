/*
 * Implements the generic service by forwarding each call to the injected DAO, adding only null
 * checks on the deletes by id. The class-level @Transactional makes each public method run inside
 * a Spring transaction, so every DAO call made from it runs within one.
 */
package com.lanririx.framework.service.impl;

import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.hibernate3.LanririxBaseDao;
import com.lanririx.framework.hibernate3.LanririxUpdater;
import com.lanririx.framework.service.LanririxBaseService;
import com.lanririx.framework.web.page.LanririxPager;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通用服务实现，委托给子类设置的Dao
 */
@Transactional
public class LanririxBaseServiceImpl<T, PK extends Serializable> implements LanririxBaseService<T, PK> {

	protected Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Must be set through setBaseDao before any method is called, since every forwarding method
	 * dereferences it.
	 */
	private LanririxBaseDao<T, PK> baseDao;

	public LanririxBaseDao<T, PK> getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(LanririxBaseDao<T, PK> baseDao) {
		this.baseDao = baseDao;
	}

	public T findById(PK id) {
		return baseDao.get(id);
	}

	public List<T> findAll() {
		return baseDao.findAll();
	}

	public LanririxPager<T> findByPager(LanririxPager<T> pager) {
		return baseDao.findByPager(pager);
	}

	public LanririxPager<T> findByPager(LanririxPager<T> pager, DetachedCriteria detachedCriteria) {
		return baseDao.findByPager(pager, detachedCriteria);
	}

	public List<T> findByQueryer(LanririxQueryer queryer) {
		return baseDao.findByQueryer(queryer);
	}

	public T save(T entity) {
		return baseDao.save(entity);
	}

	public T update(T entity) {
		return baseDao.update(entity);
	}

	public T updateDefault(T entity) {
		return baseDao.updateDefault(entity);
	}

	public T updateByUpdater(LanririxUpdater updater) {
		return baseDao.updateByUpdater(updater);
	}

	public T saveOrUpdate(T entity) {
		return baseDao.saveOrUpdate(entity);
	}

	public void delete(T entity) {
		baseDao.delete(entity);
	}

	public T deleteById(PK id) {
		// A null id returns null without touching the DAO.
		if (id == null) {
			return null;
		}
		return baseDao.deleteById(id);
	}

	public void deleteById(PK[] ids) {
		if (ids == null) {
			return;
		}
		// Deletes the ids one by one through deleteById(PK), so null entries are skipped and
		// missing ids are ignored. Being a call on this rather than through the Spring proxy, all
		// the deletes share this call's transaction.
		for (PK id : ids) {
			deleteById(id);
		}
	}

	public Class<T> getEntityClass() {
		return baseDao.getEntityClass();
	}

	public List<T> findList(String etype, String ecode) {
		return baseDao.findList(etype, ecode);
	}

}
