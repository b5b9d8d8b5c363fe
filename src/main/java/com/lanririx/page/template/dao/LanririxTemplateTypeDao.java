/*
 * Data-access contract for template types keyed by Long ids, with only the inherited operations.
 */
package com.lanririx.page.template.dao;

import com.lanririx.page.base.LanririxBasePageDao;
import com.lanririx.page.template.entity.LanririxTemplateType;

public interface LanririxTemplateTypeDao extends LanririxBasePageDao<LanririxTemplateType, Long> {

}
