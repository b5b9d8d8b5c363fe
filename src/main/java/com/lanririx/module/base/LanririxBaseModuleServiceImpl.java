/*
 * Module-layer service implementation base reusing the framework service implementation unchanged.
 */
package com.lanririx.module.base;

import com.lanririx.framework.service.impl.LanririxBaseServiceImpl;

import java.io.Serializable;

public class LanririxBaseModuleServiceImpl<T, PK extends Serializable> extends LanririxBaseServiceImpl<T, PK> {

}
