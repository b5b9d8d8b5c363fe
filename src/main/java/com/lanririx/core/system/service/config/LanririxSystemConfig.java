package com.lanririx.core.system.service.config;

import org.springframework.stereotype.Component;

/**
 * 
 * 功能说明：系统配置类
 *
 */
@Component
public class LanririxSystemConfig {
	
	/**
	 * <p>功能说明：用户在线时间(单位：秒)</p>
	
	* @return
	 */
	public int getUserOnlineTime(){
		// 默认300秒
		return 300;
	}
	
	/**
	 * <p>功能说明：是否使用系统级验证模式</p>
	
	* @return
	 */
	public boolean isUsePassport(){
		// 默认true
		return true;
	}
	
}
