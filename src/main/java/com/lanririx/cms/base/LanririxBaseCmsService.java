package com.lanririx.cms.base;

import com.lanririx.framework.service.LanririxBaseService;

import java.io.Serializable;

/** *
 * 基准Cmsservice
 */
public interface LanririxBaseCmsService<T, PK extends Serializable> extends LanririxBaseService<T, PK> {

}
