package com.lanririx.ims.guestbook.dao.impl;

import com.lanririx.ims.base.LanririxBaseImsDaoImpl;
import com.lanririx.ims.guestbook.dao.LanririxGuestbookDao;
import com.lanririx.ims.guestbook.entity.LanririxGuestbook;

import org.springframework.stereotype.Repository;

/**
 * 留言本Dao层实现
 * 
 * 
 */
@Repository
public class LanririxGuestbookDaoImpl extends LanririxBaseImsDaoImpl<LanririxGuestbook, Long> implements LanririxGuestbookDao {

}
