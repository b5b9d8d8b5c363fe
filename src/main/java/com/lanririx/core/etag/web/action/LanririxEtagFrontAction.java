/*
 * Prototype-scoped front-end controller that pages through etags with the injected service and
 * renders the list view.
 */
package com.lanririx.core.etag.web.action;

import com.lanririx.core.base.LanririxBaseCoreFrontAction;
import com.lanririx.core.etag.entity.LanririxEtag;
import com.lanririx.core.etag.service.LanririxEtagService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller(value = "lanririx.front.core.etagAction")
public class LanririxEtagFrontAction extends  LanririxBaseCoreFrontAction<LanririxEtag, Long> {
	
	private static final long serialVersionUID = 1L;

	@Autowired
    private LanririxEtagService etagService;

	private LanririxEtag etag;
	
	public LanririxEtag getEtag() {
		return etag;
	}
	public void setEtag(LanririxEtag etag) {
		this.etag=etag;
	}
	
	@Override
    public String list() {
        // No type filter is added here, unlike directiveList and methodList in the admin action.
        pager = etagService.findByPager(pager);
        return "list";
    }
}
