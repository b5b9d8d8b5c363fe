/*
 * Front-end action base for the page module; it inherits everything from the core front action.
 */
package com.lanririx.page.base;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;

import java.io.Serializable;

/**
 * 前台基类
 *
 * @param <T>
 * @param <PK>
 */
public class LanririxBasePageFrontAction<T, PK extends Serializable> extends LanririxBaseCoreFrontAction<T, PK> {

    private static final long serialVersionUID = 1L;
}
