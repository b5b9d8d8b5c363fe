/*
 * Data-access contract for template styles keyed by Long ids, with only the inherited operations.
 */
package com.lanririx.page.template.dao;

import com.lanririx.page.base.LanririxBasePageDao;
import com.lanririx.page.template.entity.LanririxTemplateStyle;

public interface LanririxTemplateStyleDao extends LanririxBasePageDao<LanririxTemplateStyle, Long> {

}
