/*
 * Spring repository bean for template types; all data access is inherited, and the type service
 * receives it by interface type.
 */
package com.lanririx.page.template.dao.impl;

import com.lanririx.page.base.LanririxBasePageDaoImpl;
import com.lanririx.page.template.dao.LanririxTemplateTypeDao;
import com.lanririx.page.template.entity.LanririxTemplateType;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxTemplateTypeDaoImpl extends LanririxBasePageDaoImpl<LanririxTemplateType, Long> implements LanririxTemplateTypeDao {

}
