/*
 * Builds Hibernate criteria queries over LanririxConfig rows, matching on ecode, name, etype,
 * egroup, websiteId and systemId. Single lookups end in uniqueResult, and list lookups go through
 * the inherited findByDetachedCriteria. The value and parameter-map methods only wrap those
 * queries: getConfigValue wraps getConfig, and findParams wraps the four-argument findConfigs.
 */
package com.lanririx.core.config.dao.impl;

import com.lanririx.core.base.LanririxBaseCoreDaoImpl;
import com.lanririx.core.config.dao.LanririxConfigDao;
import com.lanririx.core.config.entity.LanririxConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 参数配置Dao实现类
 */
@Repository
@SuppressWarnings("unchecked")
public class LanririxConfigDaoImpl extends LanririxBaseCoreDaoImpl<LanririxConfig, Long> implements LanririxConfigDao {

	// 获取参数实体
	@Override
	public LanririxConfig getConfig(String code, String name, String type, Long websiteId, Long systemId){
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("name", name));
		detachedCriteria.add(Restrictions.eq("ecode", code));
		// A null type drops the etype condition, so the match rests on name, code, websiteId and
		// systemId; the service's group save passes null to use this.
		if (type != null){
			detachedCriteria.add(Restrictions.eq("etype", type));
		}
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		detachedCriteria.add(Restrictions.eq("systemId", systemId));
		// uniqueResult returns null when no row matches and throws Hibernate's
		// NonUniqueResultException when more than one row matches.
		return (LanririxConfig)detachedCriteria.getExecutableCriteria(getSession()).uniqueResult();
	}

	// 获取参数实体
	public LanririxConfig getConfig(String code, String name, String type, Long websiteId){
		// This variant has no systemId condition, so rows of every system id for that website are
		// candidates; it is reached through the four-argument getConfigValue.
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("name", name));
		detachedCriteria.add(Restrictions.eq("ecode", code));
		detachedCriteria.add(Restrictions.eq("etype", type));
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		return (LanririxConfig)detachedCriteria.getExecutableCriteria(getSession()).uniqueResult();
	}

	// 获取参数实体值
	@Override
	public String getConfigValue(String code, String name, String type, Long websiteId,
			Long systemId){
		LanririxConfig config = getConfig(code, name, type, websiteId, systemId);
		if (config != null){
			return config.getValue();
		}
		// A missing row yields an empty string rather than null, which callers cannot tell apart
		// from a stored empty value.
		return "";
	}

	// 获取参数实体值
	@Override
	public String getConfigValue(String code, String name, String type, Long websiteId){
		LanririxConfig config = getConfig(code, name, type, websiteId);
		if (config != null){
			return config.getValue();
		}
		return "";
	}

	// 获取配置列表
	@Override
	public List<LanririxConfig> findConfigs(String code, String type, Long websiteId, Long systemId){
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("ecode", code));
		detachedCriteria.add(Restrictions.eq("etype", type));
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		// Rows stored under systemId 1 are returned with the requested system's rows, e.g.
		// systemId 5 yields rows whose systemId is 5 or 1.
		detachedCriteria.add(Restrictions.or(Restrictions.eq("systemId", systemId), Restrictions.eq(
				"systemId", 1L)));
		return findByDetachedCriteria(detachedCriteria);
	}

	// 获取配置列表
	@Override
	public List<LanririxConfig> findConfigsByGroup(String code, String egroup, Long websiteId,
			Long systemId){
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("ecode", code));
		detachedCriteria.add(Restrictions.eq("egroup", egroup));
		detachedCriteria.add(Restrictions.eq("websiteId", websiteId));
		detachedCriteria.add(Restrictions.or(Restrictions.eq("systemId", systemId), Restrictions.eq(
				"systemId", 1L)));
		return findByDetachedCriteria(detachedCriteria);
	}

	// 获取参数列表
	@Override
	public Map<String, String> findParams(String code, String type, Long websiteId, Long systemId){
		Map<String, String> siteConfig = new HashMap<String, String>();

		List<LanririxConfig> configs = findConfigs(code, type, websiteId, systemId);
		if (configs != null && configs.size() > 0){
			for (LanririxConfig config : configs){
				// Keyed by config name: when a systemId row and a systemId-1 row share a name, the
				// later one in the result overwrites the earlier, and the query sets no ordering.
				siteConfig.put(config.getName(), config.getValue());
			}
			return siteConfig;
		}

		return siteConfig;
	}

	// 查找配置
	@Override
	public List<LanririxConfig> findConfigs(String etype, String name){
		DetachedCriteria detachedCriteria = getCurrentDetachedCriteria();
		detachedCriteria.add(Restrictions.eq("etype", etype));
		detachedCriteria.add(Restrictions.eq("name", name));
		return findByDetachedCriteria(detachedCriteria);
	}

}
