package com.lanririx.ims.guestbook.dao;

import com.lanririx.ims.base.LanririxBaseImsDao;
import com.lanririx.ims.guestbook.entity.LanririxGuestbook;

/**
 * 留言本Dao接口
 * 
 * 
 */
public interface LanririxGuestbookDao extends LanririxBaseImsDao<LanririxGuestbook, Long> {

}
