/*
 * Generic service implementation base for the file module, taking all of its behaviour from the
 * base service implementation.
 */
package com.lanririx.file.base;

import com.lanririx.framework.service.impl.LanririxBaseServiceImpl;

import java.io.Serializable;

public class LanririxBaseFileServiceImpl<T, PK extends Serializable> extends LanririxBaseServiceImpl<T, PK> {

}
