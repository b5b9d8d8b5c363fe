/*
 * Builds a dom4j document from a string map, placing one fields element under a named root, and
 * serializes a document as indented UTF-8 text.
 */
package com.lanririx.framework.util.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Map 与 XML 的转换
 */
public class LanririxXmlConvertUtil {

	/**
	 * 生成 &lt;rootName&gt;&lt;fields&gt;&lt;key&gt;value&lt;/key&gt;...&lt;/fields&gt;&lt;/rootName&gt;，值为 null 的项不输出
	 */
	public static Document map2doc(Map<String, String> map, String rootName) {
		Document document = DocumentHelper.createDocument();
		Element fields = document.addElement(rootName).addElement("fields");
		// Elements come out in the map's iteration order.
		for (String key : map.keySet()) {
			Object value = map.get(key);
			if (value != null) {
				fields.addElement(key).setText(String.valueOf(value));
			}
		}
		return document;
	}

	public static String doc2string(Document document) {
		StringWriter writer = new StringWriter();
		OutputFormat format = OutputFormat.createPrettyPrint();
		// With a StringWriter target, the encoding only sets the XML declaration, because
		// characters, not bytes, are collected.
		format.setEncoding("UTF-8");
		XMLWriter xmlWriter = new XMLWriter(writer, format);
		try {
			xmlWriter.write(document);
			// Closing flushes pending output before the StringWriter is read.
			xmlWriter.close();
		} catch (IOException e) {
			// Turns IOException into an unchecked exception, so callers need no try block.
			throw new IllegalStateException(e);
		}
		return writer.toString();
	}
}
