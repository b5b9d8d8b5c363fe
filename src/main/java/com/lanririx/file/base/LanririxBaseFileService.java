/*
 * Generic service contract for the file module; it declares nothing beyond the base service.
 */
package com.lanririx.file.base;

import com.lanririx.framework.service.LanririxBaseService;

import java.io.Serializable;

public interface LanririxBaseFileService<T, PK extends Serializable> extends LanririxBaseService<T, PK> {

}
