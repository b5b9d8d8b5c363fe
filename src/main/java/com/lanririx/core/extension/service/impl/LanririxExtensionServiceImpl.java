/*
 * Exports, imports and removes extension data by walking every Spring bean annotated
 * @LanririxExtensible and calling its findList, save, getEntityClass or delete methods by
 * reflection. generate copies the "path@" directories, appends each bean's records to a supplied
 * dom4j document and writes that document as UTF-8 XML; install turns the child elements of a jdom
 * root into entities and saves them; uninstall deletes the records found for a type and code. Each
 * public entry point sets the shared fields action, etype, ecode, document or root first, and only
 * then calls addElements, which recurses through loadClass and invokeMethod using objectIndex. The
 * entry points are synchronized because all of them share these instance fields. The web
 * application context is read from the Struts ServletActionContext, so calls need a servlet
 * request context.
 */
package com.lanririx.core.extension.service.impl;

import com.lanririx.core.extension.service.LanririxExtensionService;
import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.object.LanririxObjectUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.reflection.LanririxBeanUtil;
import com.lanririx.framework.util.xml.LanririxXmlConvertUtil;
import com.lanririx.framework.util.xml.LanririxXmlor;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.struts2.ServletActionContext;
import org.dom4j.Document;
import org.jdom.Element;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 网站扩展管理
 */
@Service
@Transactional
public class LanririxExtensionServiceImpl implements LanririxExtensionService{
	/**
	 * 安装插件
	 */
	@Override
	public Boolean installPlugin() {
		// Reports success unconditionally; no field of this service is read or changed.
		return true;
	}

	/**
	 * 卸载插件
	 */
	@Override
	public Boolean uninstallPlugin() {
		return true;
	}
	
	/**
	 * 安装模块
	 */
	@Override
	public Boolean installModule() {
		return true;
	}

	/**
	 * 卸载模块
	 */
	@Override
	public Boolean uninstallModule() {
		return true;
	}

	/**
	 * 复制包文件夹
	 * @param path
	 */
	@Override
	public void copyFiles(String path){
		
	}

	@Override
	public void deleteFiles(String path) {
		
	}
	
	//扩展类型
	private String etype = null;
	
	//扩展代码
	private String ecode = null;
	
	/**
	 * dom4j document taken from the generate config; addElementAsAttr appends one container
	 * element per bean under its root.
	 */
	private Document document = null;
	
	/**
	 * 生成XML
	 * @param config
	 */
	@Override
	public synchronized void generate(Map<String,Object>config){
		// Set first so that invokeMethod takes the generate branch for every bean.
		this.action = "generate";
		// String.valueOf turns a missing key into the text "null", not a null reference; both
		// values go to each bean's findList.
		this.etype = String.valueOf(config.get("type"));
		this.ecode = String.valueOf(config.get("code"));
		String filePath = String.valueOf(config.get("toPath"));
		for(Map.Entry<String, Object> en:config.entrySet()){
			LanririxSOP.debug(en.getKey());
			String key = String.valueOf(en.getKey());
			String v = String.valueOf(en.getValue());
			if(key.startsWith("path@")){
				try {
					// The key minus its "path@" prefix, placed under toPath, is the target, and
					// the value is the source; e.g. key "path@/tpl/a" with toPath "/out" copies
					// into "/out/tpl/a". A failed copy is printed and the loop goes on.
					FileUtils.copyDirectory(new File(v), new File(en.getKey().replaceFirst("path@", filePath)));
					LanririxSOP.debug(en.getValue()+"@"+filePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The caller's document is changed in place; a value that is not a dom4j Document throws
		// ClassCastException.
		this.document = (Document)config.get("xmlDocument");
		
		
		String xml = null;
		// Must follow the document assignment, because the attribute export adds elements under
		// this document's root.
		this.addElements();
		xml = LanririxXmlConvertUtil.doc2string(this.document);
		String xmlPath = String.valueOf(config.get("xmlPath"));
		try {
			// Replaces any existing file at xmlPath; write errors are printed and not rethrown.
			FileUtils.writeStringToFile(new File(xmlPath), xml,"UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 当前对象在objects中的索引
	 */
	private Integer objectIndex = 0;
	
	/**
	 * 所有扩展服务
	 */
	private List<String>objects = new ArrayList<String>();
	
	/**
	 * Parallel to objects: the annotation name() at the same index, used as the XML element name
	 * and, with "s" added, as the container name.
	 */
	private List<String>names = new ArrayList<String>();
	/**
	 * Parallel to objects: the annotation mode(); "fields" picks addElementAsFields, any other
	 * value picks attributes.
	 */
	private List<String>modes = new ArrayList<String>();
	
	/**
	 * Selects the invokeMethod branch: "generate", "install", or any other value to delete.
	 */
	private String action = "generate";
	
	WebApplicationContext wac = null;
	/**
	 * 获取所有含有@LanririxExtensible注解的类
	 */
	private void addElements(){
		// getRequiredWebApplicationContext throws IllegalStateException when no root web
		// application context is registered.
		wac = WebApplicationContextUtils.getRequiredWebApplicationContext(ServletActionContext.getServletContext());
		Map<String,Object> map = wac.getBeansWithAnnotation(LanririxExtensible.class);
		// objects and names are rebuilt and the index is reset, so each run starts with the first
		// bean.
		objects = new ArrayList<String>();
		names = new ArrayList<String>();
		objectIndex = 0;
		for(Map.Entry<String, Object>en:map.entrySet()){
			Object object = en.getValue();
			LanririxSOP.debug("@:"+en.getKey()+"@:"+object);
			objects.add(en.getKey());
			try {
				LanririxExtensible ee = LanririxSpringBean.getClass(wac, en.getKey()).getAnnotation(LanririxExtensible.class);
				LanririxSOP.debug("扩展名称："+ee.name());
				names.add(ee.name());
				modes.add(ee.mode());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Starts the recursive walk; with no annotated beans, no bean method is called.
		if(objects.size()>0){
			this.loadClass(objects.get(0));
		}
	}
	
	private void loadClass(String name){
		LanririxSOP.debug("调类:"+name);
		
		try {
			// Each call handles objects[objectIndex] and then recurses to the next one, so the
			// recursion depth equals the bean count. An exception caught here ends the walk, and
			// later beans are not visited.
			Class clazz = LanririxSpringBean.getClass(wac, name);
			Object bean = LanririxSpringBean.getBean(clazz);
			Method[] methods = clazz.getMethods();
			this.invokeMethod(bean);
			// Incremented only after invokeMethod, because invokeMethod reads names and modes at
			// the current index.
			objectIndex++;
			if(objectIndex<objects.size())
				loadClass(objects.get(objectIndex));
		} catch (ClassNotFoundException e1) {e1.printStackTrace();} catch (InstantiationException e) {e.printStackTrace();} catch (IllegalAccessException e) {e.printStackTrace();} catch (IllegalArgumentException e) {e.printStackTrace();} catch (IntrospectionException e) {e.printStackTrace();} catch (InvocationTargetException e) {e.printStackTrace();} catch (SecurityException e) {e.printStackTrace();}
	}
	
	private void invokeMethod(Object bean){
		String mode = modes.get(objectIndex);
		//生成xml文件
		if(action.equals("generate")){
			try {
				
				// Looked up on the bean's runtime class; a bean without a public
				// findList(String,String) is printed and skipped.
				Method method = bean.getClass().getMethod("findList",new Class[]{String.class,String.class});
				List list = (List) method.invoke(bean, new Object[]{this.etype,this.ecode});
				
				if(mode.equals("fields")){
					this.addElementAsFields(list);
				}else{
					this.addElementAsAttr(list);
				}
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}else if(this.action.equals("install")){
			// Expects a child named after the bean plus "s", e.g. name "etag" means child "etags";
			// when it is absent, this bean imports nothing.
			Element nodes = root.getChild(this.names.get(objectIndex)+"s");
			LanririxSOP.debug("嘿嘿："+this.names.get(objectIndex));
			if(nodes != null){
				List<Element>etagList = nodes.getChildren();
				Class clazz = null;
				try {
					// The class returned here is instantiated once for each child element.
					Method method = bean.getClass().getMethod("getEntityClass");
					clazz = (Class)method.invoke(bean);
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
				
				// Each child element becomes a new entity: its attributes are copied on, etype and
				// ecode are overwritten with the install values, and the entity is passed to the
				// bean's save(Object).
				for(Element ele:etagList){
					Object obj = null;
					try {
						obj = clazz.newInstance();
					} catch (InstantiationException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}
					try {
						LanririxXmlor.attrs2bean(ele, obj);
						// Set after attrs2bean, so these win over any same-named XML attributes.
						LanririxBeanUtil.setFieldValue(obj, "etype", this.etype);
						LanririxBeanUtil.setFieldValue(obj, "ecode", this.ecode);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
					
					Method method;
					try {
						method = bean.getClass().getMethod("save",new Class[]{Object.class});
						method.invoke(bean, new Object[]{obj});
					} catch (SecurityException e) {e.printStackTrace();} catch (NoSuchMethodException e) {e.printStackTrace();} catch (IllegalArgumentException e) {e.printStackTrace();} catch (IllegalAccessException e) {e.printStackTrace();} catch (InvocationTargetException e) {e.printStackTrace();}
				}
			}
		}else{//卸载时，删除对应的数据
			try {
				// Every record findList returns for the current etype and ecode is removed one at
				// a time through delete(Object).
				Method method = bean.getClass().getMethod("findList",new Class[]{String.class,String.class});
				List list = (List) method.invoke(bean, new Object[]{this.etype,this.ecode});
				
				Method delete = bean.getClass().getMethod("delete",new Class[]{Object.class});
				for(Object obj:list){
					delete.invoke(bean, new Object[]{obj});
					LanririxSOP.debug("删除："+obj);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * 将内容转换为字段
	 * @param list
	 */
	private void addElementAsFields(List list){
		
	}
	
	/**
	 * 将内容转换为属性
	 * @param list
	 */
	private void addElementAsAttr(List list){
		LanririxSOP.debug("list size："+list.size());
		// The current bean's annotation name becomes the element name of each record.
		String name = this.names.get(this.objectIndex);
		if(list != null){
			// For "etag" records, a key is kept if it is a substring of this comma text: "name"
			// and "classPath" pass, and so does "class", while "path" does not.
			String required = "name,classPath,lanririx";
			// One container element per bean run, e.g. "etags" holding "etag" children.
			org.dom4j.Element nodes = this.document.getRootElement().addElement(name+"s");
			for(Object obj:list){
				// describe gives a map from property name to value for one record.
				Map<String,String>map = LanririxBeanUtil.describe(obj);
				org.dom4j.Element node = nodes.addElement(name);
				for(Object ob:map.keySet()){
					String k = String.valueOf(ob);
					Boolean flag = false;
					if(name.equals("etag")){
						if(required.contains(k)){
							flag = true;
						}
					}else if(!k.endsWith("id") && !k.endsWith("children") && !k.endsWith("s") && !k.contains("parent") && !k.endsWith("etype") && !k.contains("ecode") && !k.equals("websiteId") && !k.equals("systemId") && !k.equals("user")){
						flag = true;
					}
					if(flag){
						Object objj = map.get(ob);
						LanririxSOP.debug("OBJECT : "+objj);
						String v = String.valueOf(objj);
						// 关联对象以其code输出
						if(v.contains("@")){
							k = "code2"+k;
							Object iobj = LanririxObjectUtil.getObject(objj);
							Method method;
							try {
								LanririxSOP.debug(iobj);
								method = iobj.getClass().getMethod("getCode");
								Object object = method.invoke(iobj);
								v = String.valueOf(object);
							} catch (SecurityException e) {e.printStackTrace();
							} catch (NoSuchMethodException e) {} catch (IllegalArgumentException e) {e.printStackTrace();} catch (IllegalAccessException e) {e.printStackTrace();} catch (InvocationTargetException e) {e.printStackTrace();}
						}
						// Values whose text is "null", null values included, add no attribute.
						if(!v.equalsIgnoreCase("null"))
							node.addAttribute(k, v);
					}
					
				}
			}
		}
	}
	
	
	/**
	 * jdom root set by install and read by the install branch of invokeMethod.
	 */
	Element root;
	/**
	 * 导入
	 * @param file
	 * @param root
	 */
	@Override
	public synchronized void install(String file,Element root) {
		this.action = "install";
		this.root = root;
		this.etype = "model";
		// Throws NullPointerException if root has no "fields" child; etype is fixed to "model" for
		// imports.
		this.ecode = root.getChild("fields").getChildText("code");
		this.addElements();
	}

	/**
	 * 卸载
	 * @param map
	 */
	@Override
	public synchronized void uninstall(Map<String,Object>map) {
		this.etype = String.valueOf(map.get("type"));
		this.ecode = String.valueOf(map.get("code"));
		this.action = "uninstall";
		this.addElements();
	}

}
