/*
 * XML helpers built on three libraries: dom4j for creating, pretty-printing and saving documents,
 * JAXB for converting beans to and from XML strings, and JDOM for loading a document from a path.
 * verify checks a directory for a non-empty lanririx-system-config.xml file. The methods are
 * independent and keep no state; JAXB contexts and parsers are created per call.
 */
package com.lanririx.framework.util.xml;

import com.lanririx.framework.util.string.LanririxStringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class LanririxXmlUtil {

	/**
	 * 创建XML数据
	 * 
	 * @return Document 返回的生成的XML数据
	 */
	public static Document createDocument() {
		return DocumentHelper.createDocument();
	}

	/**
	 * 格式化XML
	 * 
	 * @param document
	 * @param fileName
	 * @param encoding
	 * @return int 1:成功,0:失败
	 */
	public static int formatXML(Document document, String fileName, String encoding) {
		// Result code starts at 0 and becomes 1 only after the write and close both succeed; any
		// exception is printed and 0 returned.
		int returnValue = 0;
		XMLWriter writer = null;
		try {

			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding(encoding);
			format.setIndent(true);
			format.setNewlines(true);
			// Empty elements are written with open and close tags, <a></a>, not as <a/>.
			format.setExpandEmptyElements(true);
			writer = new XMLWriter(new FileOutputStream(fileName), format);
			writer.write(document);
			writer.close();
			returnValue = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * 检查目录(或其第一个子目录)下是否有非空的exmay-system-config.xml
	 * 
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("deprecation")
	public static Boolean verify(String filePath) throws IOException {
		File file = new File(filePath);

		// filePath must name an existing directory, as list() returns null otherwise and the loop
		// throws NullPointerException.
		String[] files = file.list();

		String ifilePath = null;

		for (String name : files) {
			if (name.equals("lanririx-system-config.xml")) {
				ifilePath = file.getAbsolutePath() + "/" + name;
				break;
			}
		}

		if (LanririxStringUtil.isEmpty(ifilePath)) {
			// Without the file at the top level, only the first subdirectory in list() order,
			// which the platform leaves unspecified, is searched; with no subdirectory the same
			// directory is listed again.
			for (String name : files) {
				if (new File(file, name).isDirectory()) {
					filePath = filePath + "/" + name;
					break;
				}
			}
			file = new File(filePath);
			for (String name : file.list()) {
				if (name.equals("lanririx-system-config.xml")) {
					ifilePath = filePath + "/" + name;
					break;
				}
			}
		}

		Boolean isVerify = false;

		if (LanririxStringUtil.isNotEmpty(ifilePath)) {
			// The file counts as valid only if its UTF-8 content is non-empty; its XML is not
			// parsed.
			String xml = FileUtils.readFileToString(new File(ifilePath), "UTF-8");

			if (LanririxStringUtil.isNotEmpty(xml)) {
				isVerify = true;
			}
		}

		return isVerify;
	}

	/**
	 * bean转xml
	 * 
	 * @param bean
	 * @return
	 * @throws Exception
	 */
	public static String bean2XML(Object bean) throws Exception {
		// The context is built from the bean's runtime class, which must be JAXB-bindable; output
		// uses the marshaller's default, unformatted settings.
		JAXBContext context = JAXBContext.newInstance(bean.getClass());
		Marshaller msl = context.createMarshaller();
		StringWriter sw = new StringWriter();
		msl.marshal(bean, sw);
		return sw.toString();
	}

	/**
	 * xml转bean
	 * 
	 * @param xml
	 * @param bean
	 * @return
	 * @throws Exception
	 */
	public static Object xml2Bean(String xml, Object bean) throws Exception {
		// bean only supplies the class for the context; unmarshal returns a new object, leaving
		// the passed bean unchanged.
		JAXBContext context = JAXBContext.newInstance(bean.getClass());
		Unmarshaller um = context.createUnmarshaller();
		StringReader sr = new StringReader(xml);
		return um.unmarshal(sr);
	}

	/**
	 * 格式化xml字符串
	 * 
	 * @param xml
	 * @return
	 * @throws Exception
	 */
	public static String format(String xml) throws Exception {
		Document document = null;
		SAXReader reader = new SAXReader();
		// external entities are not resolved
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		document = reader.read(new StringReader(xml));

		OutputFormat format = OutputFormat.createPrettyPrint();
		// The encoding set here appears in the XML declaration of the returned string.
		format.setEncoding("UTF-8");

		StringWriter writer = new StringWriter();

		XMLWriter w = new XMLWriter(writer, format);
		w.write(document);
		w.close();

		return writer.toString();
	}

	/**
	 * 读取xml文件
	 * 
	 * @param xmlPath
	 * @return
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static org.jdom.Document load(final String xmlPath) throws JDOMException, IOException {
		SAXBuilder builder = new SAXBuilder();
		// external entities are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// build(String) takes the path as a system ID, so a URI or file name is accepted.
		return builder.build(xmlPath);
	}

}
