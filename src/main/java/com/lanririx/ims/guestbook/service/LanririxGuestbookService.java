/*
 * Service contract for guestbook entries, adding a shield toggle to the inherited operations.
 */
package com.lanririx.ims.guestbook.service;

import com.lanririx.ims.base.LanririxBaseImsService;
import com.lanririx.ims.guestbook.entity.LanririxGuestbook;

/**
 * 留言本service层
 * 
 * 
 */
public interface LanririxGuestbookService extends LanririxBaseImsService<LanririxGuestbook, Long> {

	public LanririxGuestbook shield(Long id);
}
