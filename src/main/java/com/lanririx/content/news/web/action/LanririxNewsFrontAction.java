/*
 * Struts2 front action that shows one news item. It loads the item by id and rejects it if missing
 * or unapproved, then runs the inherited access check. It then raises the view count and points
 * templatePath at the news content template.
 */
package com.lanririx.content.news.web.action;

import com.lanririx.cms.content.web.action.LanririxContentFrontAction;
import com.lanririx.content.news.entity.LanririxNews;
import com.lanririx.content.news.service.LanririxNewsService;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * 
 * <b>功能：</b>新闻Action<br>
 */
@Scope("prototype")
@Controller("lanririx.front.content.newsAction")
public class LanririxNewsFrontAction extends LanririxContentFrontAction<LanririxNews> {
	private static final long serialVersionUID = 1L;
	private LanririxNews news;// 新闻

	/**
	 * 
	 * <b>功能：</b>查看新闻<br>
	 * 
	 * @return<br>
	 */
	public String lanririx() {
		// A null id skips the lookup and ends in the same not-exist message as an unknown id.
		news = id == null ? null : getNewsService().findById(id);
		// 不存在或并非已审核通过的新闻，则提示异常
		if (news == null || !"passed".equals(news.getStatus())) {
			return errorMessage("common.page.not-exist");
		}
		// 访问控制
		String msg = accessValidate(news);
		// A non-empty message from accessValidate refuses the view; it is shown as a warning, and
		// the view count is left unchanged.
		if (LanririxStringUtil.isNotEmpty(msg)) {
			return warningMessage(msg);
		}
		// 文档浏览数加一
		news.setViews(news.getViews() + 1L);
		// Built from the current template root, so root /t/default gives
		// /t/default/content/news/content.html.
		templatePath = LanririxTemplateAdapter.getTemplateRootPath() + "/content/news/content.html";
		return "lanririx";
	}

	@JSON(serialize = false)
	public LanririxNewsService getNewsService() {
		return (LanririxNewsService) super.getContentService();
	}

	@Autowired
	public void setNewsService(LanririxNewsService newsService) {
		super.setContentService(newsService);
	}

	public LanririxNews getNews() {
		return news;
	}

	public void setNews(LanririxNews news) {
		this.news = news;
	}
}
