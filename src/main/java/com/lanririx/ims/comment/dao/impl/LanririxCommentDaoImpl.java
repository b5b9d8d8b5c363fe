/*
 * Implements comment queries with Hibernate criteria and native SQL. Both pager methods create a
 * pager with the requested page number and size, start from the base DAO's current detached
 * criteria, add a target filter only when a target id is given, and pass both to the inherited
 * findByPager. The latest query sorts by publish time descending. The hot query instead filters by
 * category id and sets no ordering here. getTargetTitleAndUrl executes a caller-supplied SQL
 * string, and count delegates to the inherited property count.
 */
package com.lanririx.ims.comment.dao.impl;

import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.ims.base.LanririxBaseImsDaoImpl;
import com.lanririx.ims.comment.dao.LanririxCommentDao;
import com.lanririx.ims.comment.entity.LanririxComment;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class LanririxCommentDaoImpl extends LanririxBaseImsDaoImpl<LanririxComment, Long> implements LanririxCommentDao {
	
	public LanririxPager<LanririxComment> findLatestCommentsByTargetId(Long targetId, int pageNo, int pageSize) {
		LanririxPager<LanririxComment> pager = new LanririxPager<LanririxComment>();
		pager.setPageNo(pageNo);
		pager.setPageSize(pageSize);
		DetachedCriteria detachedCriteria = this.getCurrentDetachedCriteria();
		
		// 添加目标属性条件
		if (targetId != null) {
			// When targetId is null, this filter is skipped, so the page covers comments of every
			// target.
			detachedCriteria.add(Restrictions.eq("targetId", targetId));
		}
		
		// Newest first: a larger publishTime sorts ahead.
		detachedCriteria.addOrder(Order.desc("publishTime"));
		
		return findByPager(pager, detachedCriteria);
	}
	
	public LanririxPager<LanririxComment> findHotCommentsByTargetId(Long categoryId, Long targetId, int pageNo,
			int pageSize) {
		LanririxPager<LanririxComment> pager = new LanririxPager<LanririxComment>();
		pager.setPageNo(pageNo);
		pager.setPageSize(pageSize);
		DetachedCriteria detachedCriteria = this.getCurrentDetachedCriteria();
		
		// 添加目标属性条件
		if (targetId != null) {
			detachedCriteria.add(Restrictions.eq("targetId", targetId));
		}
		// 添加类型属性条件
		detachedCriteria.add(Restrictions.eq("category.id", categoryId));
		
		// The category filter above is added unconditionally, and no order is set, so the sequence
		// comes from the query as is.
		return findByPager(pager, detachedCriteria);
	}
	
	public List<String> getTargetTitleAndUrl(String targetSql) {
		// uniqueResult expects at most one row. The query must select the title first and the URL
		// second, matching the service contract.
		Object[] object = (Object[]) this.getSession().createSQLQuery(targetSql).uniqueResult();
		LanririxSOP.debug(object[0]);
		List<String> list = new ArrayList<String>();
		// Both casts assume the two columns come back as String values.
		list.add((String) object[0]);
		list.add((String) object[1]);
		
		return list;
	}
	
	public Integer count(Long targetId) {
		// Counts comments whose targetId equals the argument.
		return countByProperty("targetId", targetId);
	}
}
