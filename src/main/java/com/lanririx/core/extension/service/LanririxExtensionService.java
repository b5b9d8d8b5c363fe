package com.lanririx.core.extension.service;

import java.util.Map;

import org.jdom.Element;

/**
 * @Title: LanririxExtensionService.java
 * @Package com.lanririx.core.extension.service
 */
public interface LanririxExtensionService  {

	
	void generate(Map<String, Object> root);

	void install(String type, Element element);

	void uninstall(Map<String, Object> root);

}
