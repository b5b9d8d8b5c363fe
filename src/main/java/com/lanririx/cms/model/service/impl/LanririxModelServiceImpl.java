/*
 * Service for CMS models. It handles lookup by code, and generate, install and uninstall, each of
 * which works on the model record through the inherited base service and hands files and settings
 * to the extension service. generate and uninstall load the model by id first; install builds a
 * new model from an XML descriptor and saves it before the extension service runs.
 */
package com.lanririx.cms.model.service.impl;

import com.lanririx.cms.base.LanririxBaseCmsServiceImpl;
import com.lanririx.cms.model.dao.LanririxModelDao;
import com.lanririx.cms.model.entity.LanririxModel;
import com.lanririx.cms.model.service.LanririxModelService;
import com.lanririx.core.extension.service.LanririxExtensionService;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.reflection.LanririxBeanUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.util.xml.LanririxXmlConvertUtil;
import com.lanririx.framework.util.xml.LanririxXmlUtil;
import com.lanririx.framework.util.xml.LanririxXmlor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 业务实现类
 * 
 *
 */
@Service
@Transactional
public class LanririxModelServiceImpl extends LanririxBaseCmsServiceImpl<LanririxModel,Long> implements LanririxModelService{

	@Autowired
	private LanririxExtensionService extensionService;

	/**
	 * Registers the model DAO as the base DAO so the inherited findById, save and delete work on
	 * model entities; getModelDao casts it back to reach findByCode.
	 */
	@Autowired
	public void setModelDao(LanririxModelDao modelDao) {
		super.setBaseDao(modelDao);
	}
	public LanririxModelDao getModelDao() {
		return (LanririxModelDao) super.getBaseDao();
	}
	
	
	public LanririxModel findByCode(String code) {
		return getModelDao().findByCode(code);
	}
	/**
	 * 生成结构
	 */
	public void generate(Long id) {
		// Every bean property of the model is turned into a string map and then into a dom4j
		// document whose type is "model".
		LanririxModel model = findById(id);
		String type = "model";
		String code = model.getCode();
		Map<String,String> map = LanririxBeanUtil.describe(model);
		Document xmlDocument = LanririxXmlConvertUtil.map2doc(map, type);
		String root = LanririxApplicationUtil.getApplicationRoot();
		// For code "news", toPath is <root>/WEB-INF/lanririx/temp/generate/model/news, and xmlPath
		// is that path plus /lanririx-model-news.xml.
		String path = root+"/WEB-INF/lanririx/temp/generate/"+type+"/"+code;
		String xmlPath = path+"/"+"lanririx-"+type+"-"+code+".xml";
		LanririxSOP.debug(path);
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("type", type);
		//根目录文件名字
		config.put("code", code);
		//xml文件的路径
		config.put("xmlPath", xmlPath);
		//写入Extension的xml
		config.put("xmlDocument", xmlDocument);
		//生成的路径
		config.put("toPath", path);
		
		//前台模板文件的路径
		config.put("path@/template/lanririx/template/lanririx/front/default/content/"+code, root+"/WEB-INF/lanririx/template/lanririx/front/default/content/"+code);
		//后台模板文件的路径
		config.put("path@/template/lanririx/template/lanririx/admin/default/content/"+code, root+"/WEB-INF/lanririx/template/lanririx/admin/default/content/"+code);
		//实体相关目录路径
		config.put("path@/classes//com/lanririx/content/"+code, root+"/WEB-INF/classes/com/lanririx/content/"+code);
		extensionService.generate(config);

		
	}
	/**
	 * 工具包安装
	 */
	@SuppressWarnings("unchecked")
	public void install(String filePath) {
		// Looks for a file named lanririx-model*.xml directly in filePath; if none is there, it
		// moves into the first subdirectory that File.list returns and searches that instead.
		File file = new File(filePath);
		String[] files = file.list();
		String ifilePath = null;
		for (String name : files) {
			if(name.startsWith("lanririx-model")&&name.endsWith(".xml")){
				ifilePath = file.getAbsolutePath() + "/" +name;
				break;
			}
		}
		if(LanririxStringUtil.isEmpty(ifilePath)){
			for (String name : files) {
				if (new File(file, name).isDirectory()) {
					// filePath is reassigned here, so the extension service later gets the
					// subdirectory, not the directory passed in.
					filePath = filePath + "/" + name;
					break;
				}
			}
			File f = new File(filePath);
			for (String name : f.list()) {
				if(name.startsWith("lanririx-model")&&name.endsWith(".xml")){
					ifilePath = filePath + "/" + name;
					break;
				}
			}
		}
		LanririxSOP.debug(ifilePath);
		// Backslashes become forward slashes, so C:\pkg\lanririx-model-x.xml becomes
		// C:/pkg/lanririx-model-x.xml.
		ifilePath = ifilePath.replace("\\", "/");
		LanririxSOP.debug(ifilePath);
		org.jdom.Document document;
		try {
			document = LanririxXmlUtil.load(ifilePath);
			Element root = document.getRootElement();
			Element fieldsElement = root.getChild("fields");
			LanririxModel model = new LanririxModel();
			try {
				// The "fields" element is mapped onto a new model; any reflection failure prints
				// the stack trace and returns before anything is saved or installed.
				LanririxXmlor.xml2bean(fieldsElement, model);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				return;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return;
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				return;
			}
			// The model is saved before the extension service installs the package; JDOM or IO
			// errors are printed and not rethrown.
			save(model);
			extensionService.install(filePath,root);
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void uninstall(Long id) {
		// The code is read before delete so the extension service can still find the package files
		// by type and code.
		LanririxModel model = findById(id);
		String type = "model";
		String code = model.getCode();
		delete(model);
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("type", type);
		config.put("code", code);
		extensionService.uninstall(config);
	}
}
