/*
 * Service contract base for page-module services, adding nothing beyond the core service.
 */
package com.lanririx.page.base;

import com.lanririx.core.base.LanririxBaseCoreService;

import java.io.Serializable;

public interface LanririxBasePageService<T, PK extends Serializable> extends LanririxBaseCoreService<T, PK> {

}
