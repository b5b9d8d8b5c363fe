/*
 * Transactional Spring service that stores etags through the base CRUD layer and publishes each
 * one as a FreeMarker shared variable. register resolves an implementation object from the etag's
 * class path, either as a Spring bean or by reflection. It exposes that object under the etag's
 * lanririx name and keeps the available flag in step with whether the class exists. The list
 * methods and loadAllEtagToConfiguration funnel through register and remove.
 */
package com.lanririx.core.etag.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.etag.dao.LanririxEtagDao;
import com.lanririx.core.etag.entity.LanririxEtag;
import com.lanririx.core.etag.service.LanririxEtagService;
import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.framework.freemarker.service.LanririxFreemarkerTagService;
import com.lanririx.framework.spring.LanririxSpringBean;

import freemarker.template.Configuration;
import freemarker.template.TemplateModelException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
@LanririxExtensible(name = "etag")
public class LanririxEtagServiceImpl extends LanririxBaseCoreServiceImpl<LanririxEtag, Long> implements
		LanririxFreemarkerTagService<LanririxEtag, Long>, LanririxEtagService {

	@Autowired
	private ApplicationContext applicationContext;
	
	/**
	 * Puts the etag DAO into the base class's DAO slot, so inherited calls such as findAll and
	 * update run against etags; getEtagDao casts it back.
	 */
	@Autowired
	public void setEtagDao(LanririxEtagDao etagDao) {
		super.setBaseDao(etagDao);
	}

	public LanririxEtagDao getEtagDao() {
		return (LanririxEtagDao) super.getBaseDao();
	}

	@Override
	public void register(Configuration configuration,LanririxEtag etag) {
		Object obj = null;
		try {
			// A null isBean counts as false, so the class is then created through its no-argument
			// constructor instead of being looked up as a bean.
			if (etag.getIsBean() != null && etag.getIsBean()) {
				obj = LanririxSpringBean.getBean(etag.getClassPath());
			} else {
				obj = Class.forName(etag.getClassPath()).newInstance();
			}
			configuration.setSharedVariable(etag.getLanririx(), obj);
			// The row is written only when the flag moves from null or false to true, so
			// re-registering a working tag causes no update.
			if (etag.getAvailable() == null || !etag.getAvailable()) {
				etag.setAvailable(true);
				this.update(etag);
			}
			etag.setAvailable(true);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (TemplateModelException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			// A missing class marks the etag unavailable, again writing only on a change; the
			// other caught exceptions are printed and leave the flag as it was.
			if (etag.getAvailable() == null || etag.getAvailable()) {
				etag.setAvailable(false);
				this.update(etag);
			}
			log.info(etag.getClassPath() + " 不存在!");
		}
	}

	@Override
	public void remove(Configuration configuration, String tag) {
		configuration.setSharedVariable(tag, null);
	}

	@Override
	public void registers(Configuration configuration,List<LanririxEtag> etags) {
		for (LanririxEtag f : etags) {
			this.register(configuration,f);
		}
	}

	@Override
	public void removes(Configuration configuration,List<String> tags) {
		for (String t : tags) {
			this.remove(configuration,t);
		}
	}

	/**
	 * Registers every stored etag in findAll order; failures of the caught kinds stay inside
	 * register, so one bad class path doesn't stop the rest.
	 */
	public void loadAllEtagToConfiguration(Configuration configuration){
		this.registers(configuration,this.findAll());
	}
}
