/*
 * FreeMarker method that takes one date-time string in "yyyy-MM-dd HH:mm:ss" form, parses it and
 * returns it reformatted by the date format utility; an empty argument gives an empty string.
 */
package com.lanririx.framework.freemarker.method;

import com.lanririx.framework.util.date.LanririxDateFormatUtil;
import com.lanririx.framework.util.date.LanririxDateTimeUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.Date;
import java.util.List;

/**
 * 日期时间格式化的Method
 */
public class LanririxDateTimeFormatMethod implements TemplateMethodModel {
    @SuppressWarnings("unchecked")
    public Object exec(List args) throws TemplateModelException {
        // Only more than one argument is rejected here; an empty list reaches args.get(0).
        if (args.size() > 1) {
            throw new TemplateModelException("Wrong arguments!");
        }
        String dateTime = String.valueOf(args.get(0));
        if (LanririxStringUtil.isEmpty(dateTime)) {
            return "";
        }
        Date date = LanririxDateTimeUtil.parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        return LanririxDateFormatUtil.formatDateTime(date);
    }
}
