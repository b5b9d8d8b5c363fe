/*
 * Renders template text given as a string with the supplied data map and returns the output.
 */
package com.lanririx.framework.util.html;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

/**
 * 用Freemarker模板文本和数据生成html
 */
public class LanririxTemplateHtmlUtil {

	public static String generatorHtml(Map<String, Object> data, String templateSource) throws IOException, TemplateException {
		// A fresh Configuration with 2.3.28 behaviour is built on each call; the template name
		// "name" only labels it in error messages.
		Template template = new Template("name", new StringReader(templateSource), new Configuration(Configuration.VERSION_2_3_28));
		StringWriter writer = new StringWriter();
		template.process(data, writer);
		return writer.toString();
	}
}
