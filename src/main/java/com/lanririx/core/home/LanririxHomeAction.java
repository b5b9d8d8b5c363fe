/*
 * Front-end home page action: lanririx() points the template at the website adapter's home page
 * and returns the result name "lanririx".
 */
package com.lanririx.core.home;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;

import freemarker.template.TemplateException;

import java.io.IOException;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 首页Action
 */
@Scope("prototype")
@Controller("lanririx.front.core.homeAction")
public class LanririxHomeAction extends LanririxBaseCoreFrontAction<Object, Long> {
	private static final long serialVersionUID = 1L;

	
	public String lanririx() throws TemplateException, IOException {
		// templatePath is inherited from the base action and tells it which template to render.
		this.templatePath = LanririxWebsiteAdapter.getLanririxPage();
		return "lanririx";
	}

}
