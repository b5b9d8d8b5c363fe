/*
 * Looks up the Hibernate SessionFactory bean named "sessionFactory" through LanririxSpringBean on
 * every call, with no caching here.
 */
package com.lanririx.framework.hibernate3;

import com.lanririx.framework.spring.LanririxSpringBean;

import java.io.Serializable;

import org.hibernate.SessionFactory;

/**
 * Hibernate工具类<br>
 * 获取SessionFactory工具类<br>
 * 
 */
public class LanririxHibernateUtil implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;

    public static SessionFactory getSessionFactory() {
        return (SessionFactory) LanririxSpringBean.getBean("sessionFactory");
    }
}
