package com.lanririx.core.system.service;

import com.lanririx.core.base.LanririxBaseCoreService;
import com.lanririx.core.system.entity.LanririxSystem;

/**
 * 
 * 功能说明：系统服务接口类
 *
 */
public interface LanririxSystemService extends LanririxBaseCoreService<LanririxSystem, Long>  {
	
	/**
	 * <p>功能说明：获取系统</p>
	
	* @param code
	* @return
	 */
	LanririxSystem getSystemByCode(String code);
	
	/**
	 * <p>功能说明：获取默认系统</p>
	
	* @return
	 */
	LanririxSystem getDefaultSystem();
	
	/**
	 * <p>功能说明：获取系统</p>
	
	* @param key
	* @return
	 */
	LanririxSystem getSystemByKey(String key);
	
	/**
	 * <p>功能说明：获取系统</p>
	
	* @param type
	* @return
	 */
	LanririxSystem getSystemByType(String type);
	
	/**
	 * <p>功能说明：加载所有业务至系统(系统缓存)</p>

	 */
	void loadAllSystemToCache();
	
	/**
	 * <p>功能说明：解析请求路径</p>
	 * @param uri
	 * @param contextPath
	 * @param domain
	 * @return
	 */
	String parserSystemKey(String uri, String contextPath, String domain);
	
	/**
	 * <p>功能说明：系统XML序列化</p>
	 * @param id
	 * @return
	 */
	String system2xml(Long id);
	
	/**
	 * <p>功能说明：系统XML反序列化</p>
	 * @param xml
	 * @return
	 * @throws Exception
	 */
	LanririxSystem xml2System(String xml) throws Exception;
	
	/**
	 * <p>功能说明：系统集成</p>
	* @param filePath
	* @throws Exception
	 */ 
	LanririxSystem integration(String filePath) throws Exception;
	
	/**
	 * <p>功能说明：获取系统缓存</p>
	 * @param key
	 * @return
	 */
	String getValueFromSystemCache(String key);
	
	/**
	 * <p>功能说明：重新加载exmay全局变量配置</p>

	 */
	void reloadLanririxConfigs();
 
	
}
