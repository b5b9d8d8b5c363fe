/*
 * Service contract for template styles, offering only the inherited service operations.
 */
package com.lanririx.page.template.service;

import com.lanririx.page.base.LanririxBasePageService;
import com.lanririx.page.template.entity.LanririxTemplateStyle;

public interface LanririxTemplateStyleService extends LanririxBasePageService<LanririxTemplateStyle, Long> {

}
