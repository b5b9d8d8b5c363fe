/*
 * FreeMarker method that returns the first validation message recorded for a named field. It reads
 * the "fieldErrors" map from the current value stack and scans its entries for a key equal to the
 * first argument. It returns the first string in that entry's list, or an empty string when no
 * entry matches.
 */
package com.lanririx.framework.freemarker.method;

import com.opensymphony.xwork2.ActionContext;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName LanririxValidateMethod
 * @Desp 获取字段校验错误信息的Method
 *
 */
public class LanririxValidateMethod implements TemplateMethodModel {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(LanririxValidateMethod.class);

    @SuppressWarnings("unchecked")
    public Object exec(List params) throws TemplateModelException {
        String key = String.valueOf(params.get(0));

        Map<String, List<String>> errors;
        errors = (Map<String, List<String>>) ActionContext.getContext().getValueStack().findValue("fieldErrors");

        Iterator iterator = errors.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> error = (Map.Entry<String, List<String>>) iterator.next();
            if (error.getKey().equals(key)) {
                // Only the first message is returned, even when the field has several.
                return error.getValue().get(0);
            }
        }
        return "";
    }
}
