/*
 * Renders a FreeMarker template to a string using the Struts2 FreeMarker setup and the data of the
 * current action request. It reads the servlet context, value stack, request and response from
 * Struts2's thread-bound contexts. So it works only while a Struts2 action is handling a request
 * on the calling thread.
 */
package com.lanririx.framework.util.html;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.ValueStack;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.ServletContext;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.views.freemarker.FreemarkerManager;

/**
 * 把模板按当前请求的数据渲染成文本
 */
public class LanririxHtmlTemplateUtil {

	private FreemarkerManager freemarkerManager;

	public LanririxHtmlTemplateUtil(FreemarkerManager freemarkerManager) {
		this.freemarkerManager = freemarkerManager;
	}

	public String statics(String templatePath) throws TemplateException, IOException {
		ServletContext servletContext = ServletActionContext.getServletContext();
		Configuration configuration = freemarkerManager.getConfiguration(servletContext);
		Template template = configuration.getTemplate(templatePath);
		ValueStack stack = ActionContext.getContext().getValueStack();
		StringWriter writer = new StringWriter();
		// The object on top of the value stack becomes the root of the template model.
		template.process(freemarkerManager.buildTemplateModel(stack, stack.peek(), servletContext,
				ServletActionContext.getRequest(), ServletActionContext.getResponse(), configuration.getObjectWrapper()), writer);
		return writer.toString();
	}
}
