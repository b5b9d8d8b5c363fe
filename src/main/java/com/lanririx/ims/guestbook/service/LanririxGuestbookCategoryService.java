package com.lanririx.ims.guestbook.service;

import com.lanririx.ims.base.LanririxBaseImsService;
import com.lanririx.ims.guestbook.entity.LanririxGuestbookCategory;

/**
 * 留言本分类service层
 * 
 * 
 */
public interface LanririxGuestbookCategoryService extends LanririxBaseImsService<LanririxGuestbookCategory, Long> {

}
