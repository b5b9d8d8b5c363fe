/*
 * Provides guestbook category persistence through the generic base service, which delegates to the
 * injected category DAO. Transactions are applied at class level.
 */
package com.lanririx.ims.guestbook.service.impl;

import com.lanririx.ims.base.LanririxBaseImsServiceImpl;
import com.lanririx.ims.guestbook.dao.LanririxGuestbookCategoryDao;
import com.lanririx.ims.guestbook.entity.LanririxGuestbookCategory;
import com.lanririx.ims.guestbook.service.LanririxGuestbookCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 留言本分类service层实现
 * 
 * 
 */
@Service
@Transactional
public class LanririxGuestbookCategoryServiceImpl extends LanririxBaseImsServiceImpl<LanririxGuestbookCategory, Long> implements LanririxGuestbookCategoryService {

	/**
	 * Spring calls this with the category DAO, which becomes the base DAO that every inherited
	 * service method uses.
	 */
	@Autowired
	public void setGuestbookCategoryDao(LanririxGuestbookCategoryDao categoryDao) {
		super.setBaseDao(categoryDao);
	}

	/**
	 * The cast holds because the setter above is the only place the base DAO is set in this class.
	 */
	public LanririxGuestbookCategoryDao getGuestbookCategoryDao() {
		return (LanririxGuestbookCategoryDao) super.getBaseDao();
	}
}
