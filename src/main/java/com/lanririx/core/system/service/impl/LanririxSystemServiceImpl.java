/*
 * Serves system records from the shared system Ehcache instead of the database.
 * loadAllSystemToCache stores each system under its ID, adds code., type. and lanririx. prefixed
 * keys that point to that ID, and then adds the constants from lanririx.xml under their bare
 * names. The getters build a prefixed key and resolve it in two hops through getSystemFromCache,
 * so they return null until the cache has been loaded. parserSystemKey maps a request to a key
 * using this same cache, with the domain cache as a fallback.
 */
package com.lanririx.core.system.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.core.system.dao.LanririxSystemDao;
import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.system.service.LanririxSystemService;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.util.path.LanririxPathUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.xml.LanririxXmlUtil;

import java.io.IOException;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 功能说明：系统服务接口实现类
 *
 */
@Service
@Transactional
@LanririxCacheable
public class LanririxSystemServiceImpl extends LanririxBaseCoreServiceImpl<LanririxSystem, Long> implements LanririxSystemService {

	/**
	 * This service is used only by parserSystemKey, as its last fallback through the request
	 * domain.
	 */
	@Autowired
	private LanririxDomainCacheService domainCacheService;
	
	/**
	 * One cache holds mixed keys: Long IDs mapped to entities, prefixed strings mapped to IDs, and
	 * config names mapped to string values.
	 */
	@Autowired
	@Qualifier("system")
	private Cache systemCache;
	
	/**
	 * <p>功能说明：设置代理类</p>
	
	* @param systemDao
	 */
	@Autowired
	public void setSystemDao(LanririxSystemDao systemDao) {
		// The DAO is handed to the base class, whose inherited findAll and findById then use it.
		super.setBaseDao(systemDao);
	}
	
	/**
	 * <p>功能说明：实体代理类</p>
	 */
	public LanririxSystemDao getSystemDao() {
		return (LanririxSystemDao) super.getBaseDao(); 
	}
	
	/**
	 * <p>功能说明：获取系统</p>
	
	* @param code
	* @return
	 */
	@Override
	public LanririxSystem getSystemByCode(String code) {
		
		// For example, code "cms" becomes the key "code.cms", which the loader maps to that
		// system's ID.
		code = new StringBuilder("code").append(".").append(code).toString();
		return getSystemFromCache(code);
	}
	
	/**
	 * <p>功能说明：获取默认系统</p>
	
	* @return
	 */
	@Override
	public LanririxSystem getDefaultSystem() {
		
		return getSystemFromCache("type.default");
	}
	
	
	/**
	 * <p>功能说明：获取系统</p>
	
	* @param key
	* @return
	 */
	@Override
	public LanririxSystem getSystemByKey(String key) {
		
		key = new StringBuilder("lanririx").append(".").append(key).toString();
		return getSystemFromCache(key);
	}
	
	/**
	 * <p>功能说明：获取系统</p>
	
	* @param type
	* @return
	 */
	@Override
	public LanririxSystem getSystemByType(String type) {
		
		type = new StringBuilder("type").append(".").append(type).toString();
		return getSystemFromCache(type);
	}
	
	/**
	 * <p>功能说明：从缓存中获取系统</p>
	
	* @param key
	* @return
	 */
	public LanririxSystem getSystemFromCache(String key) {
		
		LanririxSystem system = null;
		
		Element element = systemCache.get(key);
		// A prefixed key holds an ID, for example "code.cms" -> 7, so a second lookup by 7 yields
		// the entity. A direct ID key returns the entity at once, and a missing key at either step
		// gives null.
		if (element != null) {
			Object obj = element.getValue();
			if (obj instanceof LanririxSystem) {
				system = (LanririxSystem) obj;
			} else {
				// 缓存值为系统ID时，再按ID取系统
				Element element2 = systemCache.get(element.getValue());
				if (element2 != null) {
					system = (LanririxSystem) element2.getValue();
				}
			}
		}
		return system;
	}
	
	/**
	 * <p>功能说明：加载所有业务至系统(系统缓存)</p>

	 */
	@Override
	@LanririxCacher
	public void loadAllSystemToCache() {
		
		List<LanririxSystem> systems = findAll();
		for (LanririxSystem system : systems) {
			Long systemId = system.getId();
			systemCache.put(new Element(systemId, system));
			// If two systems share a code, type or lanririx value, that key points at whichever
			// was put last, since put replaces an existing element.
			systemCache.put(new Element(new StringBuilder("code").append(".").append(system.getCode()).toString(), systemId));
			systemCache.put(new Element(new StringBuilder("type").append(".").append(system.getType()).toString(), systemId));
			systemCache.put(new Element(new StringBuilder("lanririx").append(".").append(system.getLanririx()).toString(), systemId));
		}
		
		// Constants are loaded after the systems and share the same cache, so a constant whose
		// name equals a system key replaces it.
		loadLanririxConfigs();
		
		LanririxSOP.debug("系统实体缓存加载完毕！");
	}
	
	/**
	 * <p>功能说明：解析请求路径</p>
	 * @param uri
	 * @param contextPath
	 * @param domain
	 * @return
	 */
	public String parserSystemKey(String uri, String contextPath, String domain) {
		String type = "";
		// 通过type分割取系统标识
		type = uri.substring(uri.lastIndexOf("/") + 1);
		Element element = systemCache.get(type);
		if (element != null) {
			return type;
		}
		if (contextPath != null) {
			// Next, contextPath and its slash are cut off by length and the first segment is kept.
			// With contextPath "/app", the uri above gives "news/list" and then "news". The cut
			// assumes the uri starts with contextPath.
			type = uri.substring(contextPath.length() + 1);
			if (type.indexOf("/") != -1) {
				type = type.substring(0, type.indexOf("/"));
			}
		}
		
		// 根据分割字符串获取缓存对象
		Element element2 = systemCache.get(type);
		if (element2 != null) {
			return type;
		}
		
		// As a last fallback, a domain whose cache entry has type "system" yields that entry's
		// code; otherwise the method returns null.
		LanririxDomainCache domainCache = domainCacheService.getDomainCache(domain);
		if (domainCache != null) {
			if (domainCache.getType().equals("system")) {
				return domainCache.getCode();
			}
		}
		return null;
	}
	

	/**
	 * <p>功能说明：系统XML序列化</p>
	* @param id
	* @return 
	 */
	@Override
	public String system2xml(Long id) {
		
		LanririxSystem system = findById(id);
		String xml = null;
		try {
			xml = LanririxXmlUtil.bean2XML(system);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}
	
	/**
	 * <p>功能说明：系统XML反序列化</p>
	 * @param xml
	 * @return
	 * @throws Exception
	 */
	public LanririxSystem xml2System(String xml) throws Exception {
		
		// xml2Bean fills this fresh instance from the XML, and its exceptions reach the caller.
		LanririxSystem system = new LanririxSystem();
		return (LanririxSystem) LanririxXmlUtil.xml2Bean(xml, system);
	}
	
	/**
	 * <p>功能说明：系统集成</p>
	* @param filePath
	* @throws Exception
	 */
	@Override
	public LanririxSystem integration(String filePath) throws Exception {
		
		return null;
	}
	
	
	/**
	 * <p>功能说明：lanririx.xml加载系统配置</p>

	 */
	public void loadLanririxConfigs() {
		
		try {
			// lanririx.xml is read from the classes path, and each top-level constant element is
			// cached by its name attribute. Other elements are ignored, and parse or read errors
			// are only printed.
			Document document = LanririxXmlUtil.load(new StringBuilder(String.valueOf(LanririxPathUtil.getClassesPath())).append("/lanririx.xml").toString());
			org.jdom.Element root = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<org.jdom.Element> list = root.getChildren();
			for (org.jdom.Element element: list) {
				String name = element.getName();
				if (name.equals("constant")) {
					String cname = element.getAttributeValue("name");
					String cvalue = element.getAttributeValue("value");
					LanririxSOP.debug(new StringBuilder("加载云帆配置：").append(cname).append("=").append(cvalue).toString());
					systemCache.put(new Element(cname, cvalue));
				}
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * <p>功能说明：重新加载exmay.xml配置文件数据</p>

	 */
	public void reloadLanririxConfigs() {
		
		try {
			Document document = LanririxXmlUtil.load(new StringBuilder(String.valueOf(LanririxPathUtil.getClassesPath())).append("/lanririx.xml").toString());
			org.jdom.Element root = document.getRootElement();
			@SuppressWarnings("unchecked")
			List<org.jdom.Element> list = root.getChildren();
			for (org.jdom.Element element : list) {
				String name = element.getName();
				if (name.equals("constant")) {
					String cname = element.getAttributeValue("name");
					String cvalue = element.getAttributeValue("value");
					LanririxSOP.debug(new StringBuilder("加载云帆配置：").append(cname).append("=").append(cvalue).toString());
					// A constant is written unless its cached text already equals the file's
					// value. getValueFromSystemCache gives an empty string for a missing name, so
					// an absent name counts as empty.
					String val = getValueFromSystemCache(cname);
					if (val != null && !val.equals(cvalue)) {
						systemCache.put(new Element(cname, cvalue));
					}
				}
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * <p>功能说明：获取系统缓存</p>

	* @param key
	* @return
	 */
	@Override
	public String getValueFromSystemCache(String key) {
		
		Element element = systemCache.get(key);
		if (element != null) {
			// Any value type comes back as text through String.valueOf, so an ID alias yields the
			// ID digits and an entity yields its toString.
			return String.valueOf((Object) element.getValue());
		}
		return "";
	}
	
	/**
	 * <p>功能说明：输出类路径</p>
	 * @param args
	 */
	public static void main(String[] args) {
		LanririxSOP.debug(LanririxPathUtil.getClassPath());
	}
	
}
