/*
 * Generic core service implementation that inherits all behaviour from the framework base service.
 */
package com.lanririx.core.base;

import com.lanririx.framework.service.impl.LanririxBaseServiceImpl;

import java.io.Serializable;

public class LanririxBaseCoreServiceImpl<T, PK extends Serializable> extends LanririxBaseServiceImpl<T, PK> {
	
	
}
