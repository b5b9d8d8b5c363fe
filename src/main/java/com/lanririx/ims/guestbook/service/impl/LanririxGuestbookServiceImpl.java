/*
 * Provides guestbook persistence on the generic base service and adds the shield toggle. The
 * injected DAO becomes the base DAO, and transactions wrap each public method.
 */
package com.lanririx.ims.guestbook.service.impl;

import com.lanririx.ims.base.LanririxBaseImsServiceImpl;
import com.lanririx.ims.guestbook.dao.LanririxGuestbookDao;
import com.lanririx.ims.guestbook.entity.LanririxGuestbook;
import com.lanririx.ims.guestbook.service.LanririxGuestbookService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 留言本service层实现
 * 
 * 
 */
@Service
@Transactional
public class LanririxGuestbookServiceImpl extends LanririxBaseImsServiceImpl<LanririxGuestbook, Long> implements LanririxGuestbookService {

	@Autowired
	public void setGuestbookDao(LanririxGuestbookDao guestbookDao) {
		super.setBaseDao(guestbookDao);
	}

	public LanririxGuestbookDao getGuestbookDao() {
		return (LanririxGuestbookDao) super.getBaseDao();
	}

	/**
	 * Flips the shield flag and saves the entry. A null flag counts as not shielded, so it becomes
	 * true. A null id skips the lookup and returns null.
	 */
	public LanririxGuestbook shield(Long id) {
		LanririxGuestbook guestbook = null;
		if (id != null) {
			guestbook = this.findById(id);
			// If findById returns null for an unknown id, this dereference throws.
			if (Boolean.TRUE.equals(guestbook.getShield())) {// 已屏蔽则取消屏蔽
				guestbook.setShield(false);
			} else {
				guestbook.setShield(true);
			}
			// Persists the flipped flag inside the class-level transaction.
			this.updateDefault(guestbook);
		}
		return guestbook;
	}
}
