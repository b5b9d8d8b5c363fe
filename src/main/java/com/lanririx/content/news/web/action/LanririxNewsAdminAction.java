/*
 * Struts2 admin action for adding and editing news, created per request as a Spring prototype
 * bean. It keeps the news object bound from the request. Its news service is stored as the content
 * service of LanririxContentAdminAction, and getNewsService casts it back.
 */
package com.lanririx.content.news.web.action;

import com.lanririx.cms.content.web.action.LanririxContentAdminAction;
import com.lanririx.content.news.entity.LanririxNews;
import com.lanririx.content.news.service.LanririxNewsService;

import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Scope("prototype")
@Controller("lanririx.admin.content.newsAction")
public class LanririxNewsAdminAction extends LanririxContentAdminAction<LanririxNews> {
	private static final long serialVersionUID = 1L;
	private LanririxNews news;

	/**
	 * 添加新闻
	 * @return
	 */
	public String add() {
		if (channelId != null) {
			channel = channelService.findById(channelId);
		}
		return "add";
	}

	/**
	 * 保存新闻
	 * @return
	 */
	public String save() {
		// Site and publisher come from getSiteId and getUsername before the access settings and
		// the save, replacing any values bound from the form.
		news.setSiteId(getSiteId());
		news.setPublisher(getUsername());
		setContentAccess(news);
		getNewsService().save(news);
		if (ajax) {
			// The fields are cleared before returning ajaxSuccess so that result does not carry
			// the saved objects.
			lanririx = "success";
			channel = null;
			news = null;
			content = null;
			roots = null;
			return "ajaxSuccess";
		}
		return lanririx();
	}

	/**
	 * 加载修改的新闻
	 * @return
	 */
	public String edit() {
		news = getNewsService().findById(id);
		return "edit";
	}

	/**
	 * 更新新闻
	 * @return
	 */
	public String update() {
		// Access settings are applied again on update, so edited access fields take effect the
		// same way as on save.
		setContentAccess(news);
		getNewsService().updateDefault(news);
		if (ajax) {
			lanririx = "success";
			news = null;
			return "ajaxSuccess";
		}
		return lanririx();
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
