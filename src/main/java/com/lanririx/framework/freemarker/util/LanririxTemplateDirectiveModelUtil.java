/*
 * Converts raw FreeMarker directive parameters into Java values. Each getter looks the name up in
 * the params map and returns null when it is absent. Otherwise it accepts only certain
 * TemplateModel kinds and throws the matching must-be exception for the rest. getInteger and
 * getLong both go through getNumber, so both accept number models and numeric text.
 */
package com.lanririx.framework.freemarker.util;

import com.lanririx.framework.freemarker.exception.LanririxParameterMustBooleanException;
import com.lanririx.framework.freemarker.exception.LanririxParameterMustDateException;
import com.lanririx.framework.freemarker.exception.LanririxParameterMustNumberException;
import com.lanririx.framework.freemarker.exception.LanririxParameterMustStringException;

import freemarker.template.TemplateBooleanModel;
import freemarker.template.TemplateDateModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateNumberModel;
import freemarker.template.TemplateScalarModel;

import java.util.Date;
import java.util.Map;

/**
 * 读取 Freemarker 指令参数，参数不存在时返回 null
 */
@SuppressWarnings("rawtypes")
public class LanririxTemplateDirectiveModelUtil {

	public static String getString(String name, Map params) throws TemplateModelException {
		// Map values are cast to TemplateModel, so the map must hold FreeMarker models, which is
		// how FreeMarker passes directive params.
		TemplateModel model = (TemplateModel) params.get(name);
		if (model == null) {
			return null;
		}
		if (model instanceof TemplateScalarModel) {
			return ((TemplateScalarModel) model).getAsString();
		}
		// Numbers and booleans are turned into text, so 3 gives "3" and true gives "true"; date
		// and other models fall through to the exception.
		if (model instanceof TemplateNumberModel) {
			return ((TemplateNumberModel) model).getAsNumber().toString();
		}
		if (model instanceof TemplateBooleanModel) {
			return String.valueOf(((TemplateBooleanModel) model).getAsBoolean());
		}
		throw new LanririxParameterMustStringException(name);
	}

	public static Integer getInteger(String name, Map params) throws TemplateModelException {
		Number number = getNumber(name, params);
		// intValue truncates, so a number model of 3.7 gives 3.
		return number == null ? null : Integer.valueOf(number.intValue());
	}

	public static Long getLong(String name, Map params) throws TemplateModelException {
		Number number = getNumber(name, params);
		return number == null ? null : Long.valueOf(number.longValue());
	}

	public static Boolean getBoolean(String name, Map params) throws TemplateModelException {
		TemplateModel model = (TemplateModel) params.get(name);
		if (model == null) {
			return null;
		}
		if (model instanceof TemplateBooleanModel) {
			return ((TemplateBooleanModel) model).getAsBoolean();
		}
		if (model instanceof TemplateScalarModel) {
			// Only trimmed lowercase "true" or "false" are accepted, so "TRUE" or "yes" reach the
			// exception; blank text counts as absent.
			String s = ((TemplateScalarModel) model).getAsString().trim();
			if (s.length() == 0) {
				return null;
			}
			if (s.equals("true") || s.equals("false")) {
				return Boolean.valueOf(s);
			}
		}
		throw new LanririxParameterMustBooleanException(name);
	}

	public static Date getDate(String name, Map params) throws TemplateModelException {
		TemplateModel model = (TemplateModel) params.get(name);
		if (model == null) {
			return null;
		}
		if (model instanceof TemplateDateModel) {
			return ((TemplateDateModel) model).getAsDate();
		}
		throw new LanririxParameterMustDateException(name);
	}

	/**
	 * 数字参数：数字，或可解析为数字的字符串（空字符串为 null）
	 */
	private static Number getNumber(String name, Map params) throws TemplateModelException {
		TemplateModel model = (TemplateModel) params.get(name);
		if (model == null) {
			return null;
		}
		if (model instanceof TemplateNumberModel) {
			return ((TemplateNumberModel) model).getAsNumber();
		}
		if (model instanceof TemplateScalarModel) {
			// Blank text is treated like a missing parameter, so an empty attribute value yields
			// null rather than an error.
			String s = ((TemplateScalarModel) model).getAsString().trim();
			if (s.length() == 0) {
				return null;
			}
			try {
				// The text is parsed as a whole Long, so " 12 " gives 12, while "3.5" or "1e3"
				// raise the must-number exception.
				return Long.valueOf(s);
			} catch (NumberFormatException e) {
				throw new LanririxParameterMustNumberException(name);
			}
		}
		throw new LanririxParameterMustNumberException(name);
	}
}
