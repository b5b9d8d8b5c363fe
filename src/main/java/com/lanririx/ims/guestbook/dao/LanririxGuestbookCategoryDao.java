package com.lanririx.ims.guestbook.dao;

import com.lanririx.ims.base.LanririxBaseImsDao;
import com.lanririx.ims.guestbook.entity.LanririxGuestbookCategory;

/**
 * 留言本分类dao接口
 * 
 * 
 */
public interface LanririxGuestbookCategoryDao extends LanririxBaseImsDao<LanririxGuestbookCategory, Long> {

}
