package com.lanririx.framework.hibernate3;

import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.web.page.LanririxPager;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

/**
 * 封装Hibernate原生API的DAO泛型基类 提供通用的对象操作<br>
 * 
 */
public interface LanririxBaseDao<T, PK extends Serializable> {

    /**
     * 根据ID加载 PO实例
     * 
     * @param entityId
     * @return
     */
    @SuppressWarnings("unchecked")
    public T load(PK entityId);

    /**
     * 根据 id加载PO实例
     * 
     * @param entityId
     * @return PO
     */
    @SuppressWarnings("unchecked")
    public T load(PK entityId, boolean lock);

    /**
     * 根据ID获取 PO实例，实时查库
     * 
     * @param entityId
     *            实体ID
     * @return PO
     */
    @SuppressWarnings("unchecked")
    public T get(PK entityId);

    /**
     * Takes a new T and returns a T.
     */
    @SuppressWarnings("unchecked")
    public T save(T entity);

    /**
     * update, updateDefault, saveOrUpdate and merge all take one T and return a T.
     */
    @SuppressWarnings("unchecked")
    public T update(T entity);

    @SuppressWarnings("unchecked")
    public T updateDefault(T entity);

    /**
     * The only write method that takes a LanririxUpdater instead of an entity.
     */
    @SuppressWarnings("unchecked")
    public T updateByUpdater(LanririxUpdater updater);

    @SuppressWarnings("unchecked")
    public T saveOrUpdate(T entity);

    @SuppressWarnings("unchecked")
    public T merge(T entity);

    public void delete(T entity);

    /**
     * Works by ID rather than by entity, unlike delete above, and returns a T instead of void.
     */
    public T deleteById(PK entityId);

    /**
     * 重刷PO对象
     * 
     * @param entity
     */
    public void refresh(T entity);

    /**
     * Gives T as a Class object usable at run time, which the erased type parameter alone cannot
     * give.
     */
    public Class<T> getEntityClass();

    /**
     * 创建新的PO实例
     * 
     * @return
     */
    public T createNewEntity();

    /**
     * 根据属性名和属性值获得唯一的持久化对象
     * 
     * @param propertyName
     *            属性名字
     * @param propertyValue
     *            属性值
     * @return Object
     */
    public T findUniqueByProperty(String propertyName, Object propertyValue);

    /**
     * Takes the same property name and value pair as findUniqueByProperty and findByProperty, but
     * returns only the number of rows.
     */
    public int countByProperty(String propertyName, Object propertyValue);

    /**
     * 
     * 获取所有的持久化对象T列表
     * 
     * @return List
     */
    public List<T> findAll();

    /**
     * 根据属性名和属性值获得持久化对象列表
     * 
     * @param propertyName
     *            属性名字
     * @param propertyValue
     *            属性值
     * @return List
     */
    public List<T> findByProperty(String propertyName, Object propertyValue);

    /**
     * 获得JDBC链接
     * 
     * @return
     */
    public Connection getConnection() throws SQLException;

    /**
     * 支持配置查询的分页
     * 
     * @param page
     *            分页
     * @return Pager
     */
    @SuppressWarnings("unchecked")
    public LanririxPager<T> findByPager(LanririxPager<T> page);

    /**
     * 利用QBC查询分页持久化对象列表
     * 
     * @param page
     *            分页
     * @param dc
     *            DetachedCriteriaa对象
     * @return QBCPage
     */
    @SuppressWarnings("unchecked")
    public LanririxPager<T> findByPager(LanririxPager<T> page, DetachedCriteria dc);

    /**
     * 利用QBC统计持久化对象数量
     * 
     * @param dc
     *            DetachedCriteriaa对象
     * @return int
     */
    public int countUseQBDC(DetachedCriteria dc);

    /**
     * 利用QBC查询所有持久化对象
     * 
     * @param dc
     *            DetachedCriteriaa对象
     * @return List
     */
    List<T> findByDetachedCriteria(DetachedCriteria dc);

    /**
     * 
     * @param queryer
     * @return
     */
    @SuppressWarnings({"unchecked"})
    List<T> findByQueryer(LanririxQueryer queryer);

    /**
     * Takes two strings named etype and ecode and returns a list of T.
     */
    @SuppressWarnings("unchecked")
    List<T> findList(String etype, String ecode);

    /**
     * Takes the same LanririxQueryer as findByQueryer. Returns Integer, while countByProperty and
     * countUseQBDC return int.
     */
    Integer count(LanririxQueryer queryer);
}
