/*
 * Service implementation base for page-module services, inheriting everything from the core
 * implementation.
 */
package com.lanririx.page.base;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;

import java.io.Serializable;

public class LanririxBasePageServiceImpl<T, PK extends Serializable> extends LanririxBaseCoreServiceImpl<T, PK> {

}
