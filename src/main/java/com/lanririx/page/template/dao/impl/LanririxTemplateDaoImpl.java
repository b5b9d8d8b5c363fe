/*
 * Runs the template lookups as HQL through the inherited findUnique helper, binding the caller's
 * ids as positional parameters. Spring registers it as a repository bean, so the template service
 * receives it by its interface type.
 */
package com.lanririx.page.template.dao.impl;

import com.lanririx.page.base.LanririxBasePageDaoImpl;
import com.lanririx.page.template.dao.LanririxTemplateDao;
import com.lanririx.page.template.entity.LanririxTemplate;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxTemplateDaoImpl extends LanririxBasePageDaoImpl<LanririxTemplate, Long> implements LanririxTemplateDao {

	public LanririxTemplate getDefaultTemplate(Long websiteId, Long modelId) {
		String hql = "select template1 from Website website join website.models model "
				+ "where websiteId = ? and model.id = ? join model.templates template1";
		// websiteId binds to the first ? marker and modelId to the second, so swapping the
		// arguments swaps their roles in the query.
		return findUnique(hql, websiteId, modelId);
	}

	public LanririxTemplate getByChannelId(Long channelId) {
		String hql = "from Template template where template.channel.id=?";
		// The channel id binds to the single ? marker.
		return findUnique(hql, channelId);
	}
}
