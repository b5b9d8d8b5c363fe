/*
 * Runs the extension methods bound to an extension point. The point is found by event, method and
 * location, its method list is read from the shared extension method cache, and the methods are
 * invoked one after another by reflection. Each method gets arguments taken by name from a roots
 * map. The list and the current position live in instance fields that the recursive private
 * execute advances, so the public four-argument execute is synchronized to keep calls on this bean
 * from interleaving.
 */
package com.lanririx.core.extension.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.extension.dao.LanririxExtensionPointDao;
import com.lanririx.core.extension.entity.LanririxExtensionMethod;
import com.lanririx.core.extension.entity.LanririxExtensionPoint;
import com.lanririx.core.extension.service.LanririxExtensionPointService;
import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.object.LanririxObjectUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.reflection.LanririxBeanUtil;
import com.lanririx.framework.util.reflection.ReflectionUtils;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Title: LanririxExtensionPointServiceImpl.java
 * @Package com.lanririx.core.extension.service.impl
 * @Description: 扩展点service实现类
 */
@Service
@Transactional
@LanririxExtensible(name = "extensionPoint")
public class LanririxExtensionPointServiceImpl extends
		LanririxBaseCoreServiceImpl<LanririxExtensionPoint, Long> implements
		LanririxExtensionPointService {
	 
	/**
	 * This is the cache that the extension method service fills; this class only reads it.
	 */
	@Autowired
	@Qualifier("extensionMethod")
	private Cache extensionMethodCache;
	
	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	public void setExtensionPointDao(
			LanririxExtensionPointDao extensionPointDao) {
		super.setBaseDao(extensionPointDao);
	}

	public LanririxExtensionPointDao getExtensionPointDao() {
		return (LanririxExtensionPointDao) super.getBaseDao();
	}

	/**
	 * Delegates to the DAO query, which matches type, name and value in that order.
	 */
	public LanririxExtensionPoint getExtensionPoint(String event,
			String method, String location) {
		return getExtensionPointDao().getExtensionPoint(event, method, location);
	}


	public void execute(List<LanririxExtensionMethod> extensionMethods) {
	
		for(LanririxExtensionMethod extensionMethod : extensionMethods){
			String classPath = extensionMethod.getClassPath();
			String methodName = extensionMethod.getMothod();
			try {
				Class<?> clazz = Class.forName(classPath);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} 
		}
	}
	
	public String test(){
		return "good";
	}

	public void execute(String event, String method, String location) {
	}
	
	// 当前扩展点的扩展方法列表及正在执行的下标，供递归执行使用
	List<LanririxExtensionMethod> extensionMethods = new ArrayList<LanririxExtensionMethod>();
	
	/**
	 * Set to 0 when a run starts and again after the last method has finished.
	 */
	int index = 0;
	
	/**
	 * Does nothing if no point matches or if the cache holds no entry for the point's id.
	 */
	public synchronized void execute(String event, String method, String location, Map<String, Object> roots){
		LanririxExtensionPoint extensionPoint = getExtensionPoint(event, method, location);
		if(null != extensionPoint){
			Long extensionPointId = extensionPoint.getId();
			Element element = extensionMethodCache.get(extensionPointId);
			
			if(null != element){
				// The cached list is kept in the field so that each recursive step can read the
				// next method from it.
				extensionMethods = (List<LanririxExtensionMethod>) element.getValue();
				if(null != extensionMethods){
					// Resetting the index here means a previous run that stopped on a caught
					// exception cannot shift where this run starts.
					index = 0;
					// get(0) needs a non-empty list; the remaining methods run through recursion
					// starting from this call.
					execute(extensionPoint, extensionMethods.get(0), roots);
				}
			}
		}
	}
	
	// 从roots中取参数并反射调用扩展方法，之后依次执行下一个扩展方法
	private void execute(LanririxExtensionPoint extensionPoint, LanririxExtensionMethod extensionMethod, Map<String, Object> roots){
		
		// params is a comma-separated list of root names, each optionally followed by a dotted
		// field name, for example "order,user.name". The parts are not trimmed, so "order, user"
		// looks up the root " user".
		String ps = extensionMethod.getParams();
		
		// An empty or null params string leaves both arrays empty, so the method is invoked with
		// no arguments.
		String ast[] = new String[0];
		
		if(LanririxStringUtil.isNotEmpty(ps)){
			ast = ps.split(",");
		}
		
		Class[] types = new Class[ast.length];
		
		Object params[] = new Object[ast.length];
		
		for(int i = 0; i < ast.length; i++){
			
			Object value = null;
			
			// Only the first dot splits the entry: "a.b.c" reads root "a" and passes "b.c" to
			// getValue as a single field name.
			if(ast[i].contains(".")){
				String key = ast[i].substring(0, ast[i].indexOf("."));
				value = roots.get(key);
				value = LanririxObjectUtil.getObject(value);
				value = getValue(value, ast[i].substring(ast[i].indexOf(".") + 1));
			}else{
				value = roots.get(ast[i]);
				value = LanririxObjectUtil.getObject(value);
			}
			
			LanririxSOP.debug(null != value ? value.getClass() : null);
			
			// Parameter types are taken from the values' runtime classes, not from declared types.
			// A missing or null value leaves null in both arrays at that position.
			if(null != value){
				types[i] = value.getClass();
				params[i] = value;
			}else{
				types[i] = null;
				params[i] = null;
			}
		}
		
		try {
			Object object = null;
			// Type "bean" fetches a Spring bean by the method's name. Any other type creates a new
			// instance of classPath through its no-argument constructor.
			if(extensionMethod.getType().equals("bean")){
				object = LanririxSpringBean.getBean(extensionMethod.getName());
			}else{
				object = Class.forName(extensionMethod.getClassPath()).newInstance();
			}
			ReflectionUtils.invokeMethod(object, extensionMethod.getMothod(), types, params);
			// The next method starts only after this one returns, so the recursion grows one level
			// deeper per method. After the last method the index goes back to 0.
			index = index + 1;
			if(index<extensionMethods.size()){
				execute(extensionPoint, extensionMethods.get(index), roots);
			}else{
				index = 0;
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Reads the named field through LanririxBeanUtil. A missing field prints the stack trace and
	 * yields null, which execute then passes as a null argument.
	 */
	private Object getValue(Object object, String key){
		
		try {
			return LanririxBeanUtil.getFieldValue(object, key);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
