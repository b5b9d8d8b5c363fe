/*
 * Spring repository bean for template styles; all data access comes from the inherited DAO
 * implementation, and the style service receives it by interface type.
 */
package com.lanririx.page.template.dao.impl;

import com.lanririx.page.base.LanririxBasePageDaoImpl;
import com.lanririx.page.template.dao.LanririxTemplateStyleDao;
import com.lanririx.page.template.entity.LanririxTemplateStyle;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxTemplateStyleDaoImpl extends LanririxBasePageDaoImpl<LanririxTemplateStyle, Long> implements LanririxTemplateStyleDao {

}
