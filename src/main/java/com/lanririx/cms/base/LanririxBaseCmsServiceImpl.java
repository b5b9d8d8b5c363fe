/*
 * Generic CMS service base that adds no members to LanririxBaseServiceImpl.
 */
package com.lanririx.cms.base;

import com.lanririx.framework.service.impl.LanririxBaseServiceImpl;

import java.io.Serializable;

public class LanririxBaseCmsServiceImpl<T, PK extends Serializable> extends LanririxBaseServiceImpl<T, PK> {

}
