/*
 * Service contract for template types, offering only the inherited operations.
 */
package com.lanririx.page.template.service;

import com.lanririx.page.base.LanririxBasePageService;
import com.lanririx.page.template.entity.LanririxTemplateType;

public interface LanririxTemplateTypeService extends LanririxBasePageService<LanririxTemplateType, Long> {

}
