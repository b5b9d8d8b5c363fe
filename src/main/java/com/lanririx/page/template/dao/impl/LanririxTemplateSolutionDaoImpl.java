/*
 * Runs the template-solution lookups as HQL through the inherited findUnique helper, binding the
 * caller's ids as positional parameters. Spring registers it as a repository bean, so the solution
 * service receives it by its interface type.
 */
package com.lanririx.page.template.dao.impl;

import com.lanririx.page.base.LanririxBasePageDaoImpl;
import com.lanririx.page.template.dao.LanririxTemplateSolutionDao;
import com.lanririx.page.template.entity.LanririxTemplateSolution;

import org.springframework.stereotype.Repository;

@Repository
public class LanririxTemplateSolutionDaoImpl extends LanririxBasePageDaoImpl<LanririxTemplateSolution, Long> implements LanririxTemplateSolutionDao {

    public LanririxTemplateSolution getDefaultTemplate(Long websiteId, Long modelId) {
        String hql = "select template1 from Website website join website.models model "
                + "where websiteId = ? and model.id = ? join model.templates template1";
        // websiteId fills the first ? marker and modelId the second; the argument order must match
        // the marker order.
        return findUnique(hql, websiteId, modelId);
    }

    public LanririxTemplateSolution getByChannelId(Long channelId) {
        String hql = "from Template template where template.channel.id=?";
        // The channel id binds to the single ? marker.
        return findUnique(hql, channelId);
    }
}
