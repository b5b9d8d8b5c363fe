package com.lanririx.ims.guestbook.dao.impl;

import com.lanririx.ims.base.LanririxBaseImsDaoImpl;
import com.lanririx.ims.guestbook.dao.LanririxGuestbookCategoryDao;
import com.lanririx.ims.guestbook.entity.LanririxGuestbookCategory;

import org.springframework.stereotype.Repository;

/**
 * 留言本分类dao层实现
 * 
 * 
 */
@Repository
public class LanririxGuestbookCategoryDaoImpl extends LanririxBaseImsDaoImpl<LanririxGuestbookCategory, Long> implements LanririxGuestbookCategoryDao {

}
