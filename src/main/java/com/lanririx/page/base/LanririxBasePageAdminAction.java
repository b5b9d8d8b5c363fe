/*
 * Admin-side action base for the page module; it adds nothing to the core admin action except a
 * serialization version.
 */
package com.lanririx.page.base;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;

import java.io.Serializable;

/**
 * admin公用Action
 *
 * @param <T>
 * @param <PK>
 */
public class LanririxBasePageAdminAction<T, PK extends Serializable> extends LanririxBaseCoreAdminAction<T, PK> {

    private static final long serialVersionUID = 1L;
}
