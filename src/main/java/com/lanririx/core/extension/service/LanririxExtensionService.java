/*
 * Declares plugin and module install and uninstall operations, copying and deleting files by path,
 * generation from a map, and installation of a typed JDOM XML element.
 */
package com.lanririx.core.extension.service;

import java.util.Map;

import org.jdom.Element;

/**
 * @Title: LanririxExtensionService.java
 * @Package com.lanririx.core.extension.service
 */
public interface LanririxExtensionService  {

	Boolean installPlugin();

	Boolean uninstallPlugin();

	Boolean installModule();

	Boolean uninstallModule();

	void copyFiles(String path);

	void deleteFiles(String path);
	
	void generate(Map<String, Object> root);

	void install(String type, Element element);

	void uninstall(Map<String, Object> root);

}
