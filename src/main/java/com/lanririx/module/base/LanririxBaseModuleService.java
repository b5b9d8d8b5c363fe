/*
 * Module-layer service contract, generic over entity and key, adding no methods.
 */
package com.lanririx.module.base;

import com.lanririx.framework.service.LanririxBaseService;

import java.io.Serializable;

public interface LanririxBaseModuleService<T, PK extends Serializable> extends LanririxBaseService<T, PK> {

}
