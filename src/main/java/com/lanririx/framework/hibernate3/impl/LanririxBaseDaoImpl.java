/*
 * Generic Hibernate DAO whose constructor resolves the entity class from the subclass's type
 * arguments. Every query or write runs on the SessionFactory's current session, so an injected
 * factory and a bound current session are needed before any call. Simple lookups use Criteria or
 * positional HQL. Partial updates load the stored row by the passed object's id and copy its
 * non-null, non-collection properties onto it. Paged and queryer searches turn filter objects into
 * a DetachedCriteria, count it without ordering, then fetch the requested slice.
 */
package com.lanririx.framework.hibernate3.impl;

import com.lanririx.framework.common.LanririxQueryer;
import com.lanririx.framework.hibernate3.LanririxBaseDao;
import com.lanririx.framework.hibernate3.LanririxCondition;
import com.lanririx.framework.hibernate3.LanririxOrderBy;
import com.lanririx.framework.hibernate3.LanririxUpdater;
import com.lanririx.framework.util.object.LanririxObjectUtil;
import com.lanririx.framework.web.page.LanririxPager;

import freemarker.template.TemplateException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.impl.CriteriaImpl;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 封装Hibernate原生API的DAO泛型基类，实体类型取自子类的泛型参数
 */
@SuppressWarnings("unchecked")
public class LanririxBaseDaoImpl<T, PK extends Serializable> implements LanririxBaseDao<T, PK> {

	private SessionFactory sessionFactory;

	/**
	 * Set once in the constructor from the subclass's type arguments; it falls back to
	 * Object.class when nothing resolves.
	 */
	protected Class<T> entityClass;

	public LanririxBaseDaoImpl() {
		this.entityClass = (Class<T>) resolveEntityClass();
	}

	/**
	 * 沿继承链解析LanririxBaseDaoImpl的第一个泛型参数，类型变量取其上界
	 */
	private Class<?> resolveEntityClass() {
		// Maps each type variable met on the way up to its argument, already resolved through
		// earlier bindings. For example, with UserDao extends MidDao<User> and MidDao<E> extends
		// LanririxBaseDaoImpl<E, Long>, the first step binds E to User and the second binds T to
		// E, which resolves to User.
		Map<TypeVariable<?>, Type> bindings = new HashMap<TypeVariable<?>, Type>();
		Class<?> clazz = getClass();
		while (clazz != null && clazz != LanririxBaseDaoImpl.class) {
			Type superType = clazz.getGenericSuperclass();
			if (superType instanceof ParameterizedType) {
				ParameterizedType parameterizedType = (ParameterizedType) superType;
				Class<?> raw = (Class<?>) parameterizedType.getRawType();
				TypeVariable<?>[] variables = raw.getTypeParameters();
				Type[] arguments = parameterizedType.getActualTypeArguments();
				for (int i = 0; i < variables.length; i++) {
					Type argument = arguments[i];
					if (bindings.containsKey(argument)) {
						argument = bindings.get(argument);
					}
					bindings.put(variables[i], argument);
				}
				// Moves to the raw parameterized superclass so its own generic superclass is read
				// next; the loop stops on reaching this class or null.
				clazz = raw;
			} else {
				clazz = clazz.getSuperclass();
			}
		}
		// If T is still a variable, for example when a generic subclass is instantiated directly,
		// its first bound is used. A plain new LanririxBaseDaoImpl has no bindings, gets null here
		// and returns Object.class.
		Type type = bindings.get(LanririxBaseDaoImpl.class.getTypeParameters()[0]);
		while (type instanceof TypeVariable) {
			type = ((TypeVariable<?>) type).getBounds()[0];
		}
		if (type instanceof ParameterizedType) {
			type = ((ParameterizedType) type).getRawType();
		}
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		return Object.class;
	}

	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * Uses getCurrentSession, so calls need a session bound to the current context, such as a
	 * running transaction; it fails before setSessionFactory has been called.
	 */
	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	protected DetachedCriteria getCurrentDetachedCriteria() {
		return DetachedCriteria.forClass(entityClass);
	}

	/**
	 * HQL查询，参数为位置参数 ?，从0开始
	 */
	protected List find(String hql, Object... values) {
		return createQuery(hql, values).list();
	}

	/**
	 * HQL查询唯一对象
	 */
	protected T findUnique(String hql, Object... values) {
		return (T) createQuery(hql, values).uniqueResult();
	}

	/**
	 * Binds values by position starting at 0, matching the ? placeholders in order; a null varargs
	 * array binds nothing.
	 */
	private Query createQuery(String hql, Object... values) {
		Query query = getSession().createQuery(hql);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
		}
		return query;
	}

	public T load(PK entityId) {
		return (T) getSession().load(entityClass, entityId);
	}

	/**
	 * With lock set, loads with LockMode.UPGRADE, a pessimistic database lock held until the
	 * transaction ends.
	 */
	public T load(PK entityId, boolean lock) {
		if (lock) {
			return (T) getSession().load(entityClass, entityId, LockMode.UPGRADE);
		}
		return load(entityId);
	}

	public T get(PK entityId) {
		return (T) getSession().get(entityClass, entityId);
	}

	public T save(T entity) {
		getSession().save(entity);
		return entity;
	}

	public T update(T entity) {
		getSession().update(entity);
		return entity;
	}

	/**
	 * 把entity中不为空的属性（集合除外）复制到数据库中相同id的对象上
	 */
	public T updateDefault(T entity) {
		// Returns the session's stored instance, not the argument, so callers must keep using the
		// returned object.
		T stored = getStored(entity);
		copyProperties(entity, stored, null);
		return stored;
	}

	/**
	 * 把updater的bean中不为空的属性（集合与排除的属性除外）复制到数据库中相同id的对象上
	 */
	public T updateByUpdater(LanririxUpdater updater) {
		Object bean = updater.getBean();
		T stored = getStored((T) bean);
		copyProperties(bean, stored, updater.getExcludeProperties());
		return stored;
	}

	private T getStored(T entity) {
		// The id is read from the passed object through Hibernate class metadata, so that object
		// need not be attached. The stored row is then loaded by get, which hands back the
		// session's cached instance if there is one.
		Serializable id = getSessionFactory().getClassMetadata(entityClass).getIdentifier(entity, EntityMode.POJO);
		return (T) getSession().get(entityClass, id);
	}

	private void copyProperties(Object source, Object target, Set<String> excludes) {
		// When the passed object is itself the persistent instance, get returns that same instance
		// and there is nothing to copy.
		if (source == target) {
			return;
		}
		try {
			BeanInfo beanInfo = Introspector.getBeanInfo(LanririxObjectUtil.getClass(source));
			for (PropertyDescriptor descriptor : beanInfo.getPropertyDescriptors()) {
				Method readMethod = descriptor.getReadMethod();
				Method writeMethod = descriptor.getWriteMethod();
				// Only properties with both getter and setter are copied; excluded names,
				// collections and maps are skipped, so collection-held associations keep their
				// stored contents.
				if (readMethod == null || writeMethod == null) {
					continue;
				}
				if (excludes != null && excludes.contains(descriptor.getName())) {
					continue;
				}
				Class<?> type = descriptor.getPropertyType();
				if (Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type)) {
					continue;
				}
				Object value = readMethod.invoke(source);
				// Null values are not copied, so this path cannot clear a column to null.
				if (value != null) {
					writeMethod.invoke(target, value);
				}
			}
		} catch (IntrospectionException e) {
			throw new RuntimeException(e);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public T saveOrUpdate(T entity) {
		getSession().saveOrUpdate(entity);
		return entity;
	}

	public T merge(T entity) {
		return (T) getSession().merge(entity);
	}

	public void delete(T entity) {
		getSession().delete(entity);
	}

	/**
	 * Loads with get first, so a missing id returns null without deleting anything, and the
	 * deleted entity is handed back.
	 */
	public T deleteById(PK entityId) {
		T entity = get(entityId);
		if (entity != null) {
			getSession().delete(entity);
		}
		return entity;
	}

	public void refresh(T entity) {
		getSession().refresh(entity);
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}

	/**
	 * Needs an accessible no-arg constructor; reflection failures are rethrown unchecked.
	 */
	public T createNewEntity() {
		try {
			return entityClass.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public T findUniqueByProperty(String propertyName, Object propertyValue) {
		return (T) getSession().createCriteria(entityClass).add(Restrictions.eq(propertyName, propertyValue))
				.uniqueResult();
	}

	public int countByProperty(String propertyName, Object propertyValue) {
		// The row count is cast through Number so that either an Integer or a Long result works.
		return ((Number) getSession().createCriteria(entityClass).add(Restrictions.eq(propertyName, propertyValue))
				.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

	public List<T> findAll() {
		return getSession().createCriteria(entityClass).list();
	}

	public List<T> findByProperty(String propertyName, Object propertyValue) {
		return getSession().createCriteria(entityClass).add(Restrictions.eq(propertyName, propertyValue)).list();
	}

	@SuppressWarnings("deprecation")
	public Connection getConnection() throws SQLException {
		return getSession().connection();
	}

	public LanririxPager<T> findByPager(LanririxPager<T> page) {
		return findByPager(page, getCurrentDetachedCriteria());
	}

	/**
	 * 按pager的查询条件、排序条件和dc分页查询，总条数与当前页数据写入pager
	 */
	public LanririxPager<T> findByPager(LanririxPager<T> page, DetachedCriteria dc) {
		// Conditions and orders are added to the passed criteria itself, so passing the same dc to
		// another call stacks them again.
		LanririxCondition.createConditions(page.getPropertyFilters(), dc);
		addOrders(dc, LanririxOrderBy.getOrderBys(page.getOrderFilters()));
		try {
			// The single order filter goes through an overload that declares TemplateException,
			// which is rethrown unchecked; these orders come after those from the order filter
			// list.
			addOrders(dc, LanririxOrderBy.getOrderBys(page.getOrderFilter()));
		} catch (TemplateException e) {
			throw new RuntimeException(e);
		}
		Criteria criteria = dc.getExecutableCriteria(getSession());
		// Counted before the paging limits are set, so the total covers all matching rows.
		page.setTotalCount(count(criteria));
		// Assumes pageNo starts at 1: page 3 with size 10 skips 20 rows and fetches up to 10.
		criteria.setFirstResult((page.getPageNo() - 1) * page.getPageSize());
		criteria.setMaxResults(page.getPageSize());
		page.setList(criteria.list());
		return page;
	}

	private void addOrders(DetachedCriteria dc, Set<Order> orders) {
		for (Order order : orders) {
			dc.addOrder(order);
		}
	}

	/**
	 * 不带排序统计条数，之后criteria恢复为查询实体及其排序，可继续用于列表查询
	 */
	private int count(Criteria criteria) {
		List<CriteriaImpl.OrderEntry> orderEntries = new ArrayList<CriteriaImpl.OrderEntry>();
		// Orderings are taken off the criteria so the row-count query carries no ORDER BY; they
		// are kept in sequence to be re-added.
		for (Iterator<CriteriaImpl.OrderEntry> it = ((CriteriaImpl) criteria).iterateOrderings(); it.hasNext(); it.remove()) {
			orderEntries.add(it.next());
		}
		int totalCount = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		// setProjection also installs a projection result transformer, so clearing the projection
		// alone is not enough; ROOT_ENTITY makes a later list() return entities again.
		criteria.setProjection(null);
		criteria.setResultTransformer(Criteria.ROOT_ENTITY);
		for (CriteriaImpl.OrderEntry orderEntry : orderEntries) {
			// Each order goes back onto the criteria or subcriteria it came from, in the original
			// sequence.
			orderEntry.getCriteria().addOrder(orderEntry.getOrder());
		}
		return totalCount;
	}

	public int countUseQBDC(DetachedCriteria dc) {
		return count(dc.getExecutableCriteria(getSession()));
	}

	public List<T> findByDetachedCriteria(DetachedCriteria dc) {
		return dc.getExecutableCriteria(getSession()).list();
	}

	public List<T> findByQueryer(LanririxQueryer queryer) {
		DetachedCriteria dc = getCurrentDetachedCriteria();
		LanririxCondition.createConditions(queryer.getPropertyFilters(), dc);
		addOrders(dc, LanririxOrderBy.getOrderBys(queryer.getOrderFilters()));
		Criteria criteria = dc.getExecutableCriteria(getSession());
		// A null begin or count leaves that limit unset, so a queryer with neither returns every
		// match.
		if (queryer.getBegin() != null) {
			criteria.setFirstResult(queryer.getBegin());
		}
		if (queryer.getCount() != null) {
			criteria.setMaxResults(queryer.getCount());
		}
		return criteria.list();
	}

	/**
	 * 按扩展类型和扩展代码查找（扩展的生成与卸载通过反射调用）
	 */
	public List<T> findList(String etype, String ecode) {
		// The entity class name goes into the HQL text, while etype and ecode are bound as
		// positional parameters.
		return find("from " + entityClass.getName() + " where etype = ? and ecode = ?", etype, ecode);
	}

	public Integer count(LanririxQueryer queryer) {
		DetachedCriteria dc = getCurrentDetachedCriteria();
		// Only property filters apply here; order filters are not added, since they do not change
		// a count.
		LanririxCondition.createConditions(queryer.getPropertyFilters(), dc);
		return count(dc.getExecutableCriteria(getSession()));
	}

}
