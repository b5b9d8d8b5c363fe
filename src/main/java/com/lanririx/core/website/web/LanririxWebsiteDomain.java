/*
 * Runs as the website/domain URL-rewrite step, comparing the requested domain with the domain of
 * the site entry that an earlier step stored in the context map under "domainCache". When the
 * domains match, or params are present, it logs a debug line and returns false.
 */
package com.lanririx.core.website.web;

import com.lanririx.core.url.base.util.LanririxUrlUtil;
import com.lanririx.core.url.domain.bean.LanririxDomainCache;
import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import org.springframework.stereotype.Component;

@Component
@LanririxUrlRewritable(type="website", name="domain")
public class LanririxWebsiteDomain implements LanririxUrlRewrite{

	public Boolean lanririx(LanririxContextX x) throws Exception {
		// The entry must already be present; if it is missing, domainCache.getDomain() below
		// throws NullPointerException.
		LanririxDomainCache domainCache = (LanririxDomainCache)x.lanririx.get("domainCache");//栏目级域名缓存实体
		String domain = x.domain;//访问域名
		String params = x.params;
		if(!domain.equals(domainCache.getDomain())
				&& params==null){ //如果域名与访问站点的域名不匹配并且不是首页
			Boolean isRedirect = false;
			if(isRedirect){
				x.response.sendRedirect(LanririxUrlUtil.getUrlByDomain(x.request, domainCache.getDomain()));
				return true;
			}
			return false;
		} else {
			LanririxSOP.debug("站点Domain处理");
		}
		return false;
	}

}
