/*
 * Provides content operations on top of the base CMS service, with a content DAO injected and
 * stored as the base DAO and cast back wherever content-specific queries are needed. Delete,
 * publish and review actions each load one record by id, change a single field and write it back
 * through updateDefault; their batch forms loop over the ids and collect the results.
 * getContentByPageNo picks a pagination mode, and every mode other than the single-page fallback
 * ends in getContentByTag, which splits the body at editor pager paragraphs. Breadcrumbs and
 * related-content lookups draw on the channel service.
 */
package com.lanririx.cms.content.service.impl;

import com.lanririx.cms.base.LanririxBaseCmsServiceImpl;
import com.lanririx.cms.channel.entity.LanririxChannel;
import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.dao.LanririxContentDao;
import com.lanririx.cms.content.entity.LanririxContent;
import com.lanririx.cms.content.service.LanririxContentService;
import com.lanririx.core.common.page.LanririxLocation;
import com.lanririx.framework.util.reflection.LanririxBeanUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxContentNavigation;
import com.lanririx.framework.web.page.LanririxContentPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.struts2.json.JSONException;
import org.apache.struts2.json.JSONUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LanririxContentServiceImpl<T extends LanririxContent, PK extends Serializable> extends LanririxBaseCmsServiceImpl<T, PK> implements LanririxContentService<T, PK>
{
	
	/**
	 * Channel service used for breadcrumb locations and for expanding a channel into its leaf
	 * channels.
	 */
	@Autowired
	private LanririxChannelService channelService;
	
	/**
	 * The qualifier picks the named DAO bean, which is kept as the base DAO so the inherited CRUD
	 * methods and getContentDao share one instance.
	 */
	@Autowired
	public void setContentDao(@Qualifier("lanririxContentDaoImpl")LanririxContentDao<T, PK> contentDao)
	{
		super.setBaseDao(contentDao);
	}
	
	@SuppressWarnings("unchecked")
	public LanririxContentDao<T, PK> getContentDao()
	{
		return (LanririxContentDao<T, PK>) super.getBaseDao();
	}
	
	@Override
	public T save(T entity)
	{
		// The new entity and a freshly built defaults template go to setDefaultValue, and its
		// return value replaces the entity before saving.
		entity = (T) LanririxBeanUtil.setDefaultValue(entity, getDefaultContent());
		getContentDao().save(entity);
		return entity;
	}
	
	/**
	 * 获取信息的默认设置
	 */
	private T getDefaultContent()
	{
		// The template starts unpublished, not deleted and in "prepared" status, with no
		// pagination, zero views and the current time as publish time.
		T entity = getContentDao().createNewEntity();
		entity.setTitle("示例单位");
		entity.setContent("示例单位出品");
		entity.setDescription("");
		entity.setDigTop(false);
		entity.setIsPublication(false);
		entity.setIsRecommend(false);
		entity.setIsComment(true);
		entity.setIsTop(false);
		entity.setIsDelete(false);
		entity.setViews(0L);
		entity.setSort(10L);
		entity.setUri("");
		entity.setStatus("prepared");
		entity.setPageMode(LanririxContent.PAGE_MODE_NOT);
		entity.setPicture("lanririx-logo.jpg");
		entity.setPublishTime(new Date());
		entity.setPublisher("");
		Map<String, String> defaultFont = new HashMap<String, String>();
		defaultFont.put("titleStyle", " ");
		defaultFont.put("subTitleStyle", " ");
		defaultFont.put("shortTitleStyle", " ");
		// The style is a JSON object with three keys whose values are each a single space; if
		// serialization fails, the trace is printed and the style stays unset.
		try
		{
			entity.setStyle(JSONUtil.serialize(defaultFont));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return entity;
	}

	public void setNullPropertiesDefaultValue(T entity)
	{
		// Only views is filled here, and only when it is null.
		if(entity.getViews() == null)
		{
			entity.setViews(0L);
		}
	}
	
	public T isDelete(PK id, Boolean isDelete)
	{
		// Marks the record deleted or restored by flag rather than removing it. Unlike isPublish
		// and isPassed, it returns the value given back by updateDefault, not the loaded entity.
		T entity = getContentDao().get(id);
		entity.setIsDelete(isDelete);
		return getContentDao().updateDefault(entity);
	}

	public T removeById(PK id)
	{
		return isDelete(id, true);
	}

	public List<T> removeByIds(PK[] ids)
	{
		List<T> removeContentList = new ArrayList<T>();
		T entity = null;
		// A null or empty id array yields an empty list. Each id is handled in turn, and only
		// non-null results are kept.
		if(ids != null && ids.length > 0)
		{
			for(PK id : ids)
			{
				entity = removeById(id);
				if(entity != null)
				{
					removeContentList.add(entity);
				}
			}
		}
		return removeContentList;
	}

	public T restoreById(PK id)
	{
		return isDelete(id, false);
	}

	public List<T> restoreByIds(PK[] ids)
	{
		List<T> restoreContentList = new ArrayList<T>();
		T entity = null;
		if(ids != null && ids.length > 0)
		{
			for(PK id : ids)
			{
				entity = restoreById(id);
				if(entity != null)
				{
					restoreContentList.add(entity);
				}
			}
		}
		return restoreContentList;
	}

	/**
	 * Sets only the publication flag and returns the same loaded instance after it is written
	 * back.
	 */
	public T isPublish(PK id, Boolean isPublish)
	{
		T entity = getContentDao().get(id);
		entity.setIsPublication(isPublish);
		getContentDao().updateDefault(entity);
		return entity;
	}

	public T unPublishById(PK id)
	{
		return isPublish(id, false);
	}

	public T publishById(PK id)
	{
		return isPublish(id, true);
	}

	public List<T> unPublishByIds(PK[] ids)
	{
		List<T> restoreContentList = new ArrayList<T>();
		T entity = null;
		if(ids != null && ids.length > 0)
		{
			for(PK id : ids)
			{
				entity = unPublishById(id);
				if(entity != null)
				{
					restoreContentList.add(entity);
				}
			}
		}
		return restoreContentList;
	}

	public List<T> publishByIds(PK[] ids)
	{
		List<T> restoreContentList = new ArrayList<T>();
		T entity = null;
		if(ids != null && ids.length > 0)
		{
			for(PK id : ids)
			{
				entity = publishById(id);
				if(entity != null)
				{
					restoreContentList.add(entity);
				}
			}
		}
		return restoreContentList;
	}

	@Override
	public T passedById(PK id)
	{
		// "passed" and "prepared" are the two status values this service writes; "prepared" is
		// also the default given to new content.
		return isPassed(id, "passed");
	}
	
	public T unPassedById(PK id)
	{
		return isPassed(id, "prepared");
	}

	@Override
	public T isPassed(PK id, String status)
	{
		// Any status string is stored as given; nothing here checks it.
		T entity = getContentDao().get(id);
		entity.setStatus(status);
		getContentDao().updateDefault(entity);
		return entity;
	}

	public List<T> passedByIds(PK[] ids)
	{
		List<T> passedContentList = new ArrayList<T>();
		T entity = null;
		if(ids != null && ids.length > 0)
		{
			for(PK id : ids)
			{
				entity = passedById(id);
				if(entity != null)
				{
					passedContentList.add(entity);
				}
			}
		}
		return passedContentList;
	}

	public List<T> unPassedByIds(PK[] ids)
	{
		List<T> passedContentList = new ArrayList<T>();
		T entity = null;
		if(ids != null && ids.length > 0)
		{
			for(PK id : ids)
			{
				entity = unPassedById(id);
				if(entity != null)
				{
					passedContentList.add(entity);
				}
			}
		}
		return passedContentList;
	}	
	
	public LanririxContentPager getContentByPageNo(T entity, int pageNo)
	{
		// With any other page mode, including the no-pagination mode, the whole body becomes one
		// page with totalCount 1 and an empty navigation list.
		if(entity.getPageMode().equals(LanririxContent.PAGE_MODE_BY_LENGTH))
		{
			return getContentPageByLength(entity, pageNo);
		}
		else if(entity.getPageMode().equals(LanririxContent.PAGE_MODE_BY_SIZE))
		{
			return getContentBySize(entity, pageNo);
		}
		else if(entity.getPageMode().equals(LanririxContent.PAGE_MODE_BY_TAG))
		{
			return getContentByTag(entity, pageNo);
		}
		else
		{
			LanririxContentPager pager = new LanririxContentPager();
			pager.setContent(entity.getContent());
			pager.setPageNo(pageNo);
			pager.setPageSize(1);
			pager.setTotalCount(1);
			pager.setList(new ArrayList<LanririxContentNavigation>());
			return pager;
		}
	}

	/**
	 * Both length and size modes hand off to tag splitting, so they return the same pager as tag
	 * mode.
	 */
	public LanririxContentPager getContentPageByLength(T entity, int pageNo)
	{
		Integer pageSize = 1000;
		return getContentByTag(entity, pageNo);
	}

	public LanririxContentPager getContentBySize(T entity, int pageNo)
	{
		Integer pageSize = 5;
		return getContentByTag(entity, pageNo);
	}

	public LanririxContentPager getContentByTag(T entity, int pageNo)
	{
		String content = entity.getContent();
		// Group 3 is the text inside a pager paragraph, and the quotes around the class value are
		// optional. Matching ignores case.
		Pattern p = Pattern.compile("<p class=(\")?exmayui-editor-pager(\")?>([\\s\\S]*?)</p>", Pattern.CASE_INSENSITIVE); 
		Matcher m = p.matcher(content); 
		List<LanririxContentNavigation> pages = new ArrayList<LanririxContentNavigation>();
		int i = 0;
		LanririxContentNavigation navigation;
		while(m.find()) 
		{ 
			navigation = new LanririxContentNavigation();
			// Pages are numbered from 1 in the order the tags appear, so i finally equals the tag
			// count used as totalCount.
			navigation.setPageNo(++i);
			// Empty text or a lone "&nbsp;" falls back to the content title with the page number,
			// for example "Title(2)".
			if(LanririxStringUtil.isNotEmpty(m.group(3)) && !m.group(3).equals("&nbsp;"))
			{
				navigation.setTitle(m.group(3));
			}
			else
			{
				navigation.setTitle(new StringBuilder(String.valueOf(entity.getTitle())).append("(").append(i).append(")").toString());
			}
			String url = entity.getUrl();
			if(i == 1)
			{
				navigation.setUrl(url);
			}
			else
			{
				// Later pages cut the URL at its last slash and append "-i/", so "/news/123/"
				// gives "/news/123-2/" for page 2.
				navigation.setUrl(new StringBuilder(url.substring(0, url.lastIndexOf("/"))).append("-").append(i).append("/").toString());
			}
			pages.add(navigation);
		}
		LanririxContentPager pager = new LanririxContentPager();
		pager.setPageNo(pageNo);
		pager.setPageSize(1);
		pager.setTotalCount(i);
		pager.setList(pages);
		// Splitting on the same pattern gives the text between tags. For "A<pager>B", clips is
		// ["A","B"], and page 1 maps to clips[0]. A leading tag gives ["","A","B"], so the index
		// shifts by one. A pageNo beyond the clips throws an index exception.
		String[] clips = p.split(content);
		int totalPage = clips.length;
		// 内容以分页标签开头时首段为空，页码需要后移一位
		if(LanririxStringUtil.isEmpty(clips[0]))
			content = clips[pageNo];
		else
			content = clips[pageNo - 1];
		pager.setContent(content);
		return pager;
	}

	@Override
	public List<T> findContentsByChannelId(Long channelId, int pageNo, int pageSize)
	{
		// This and the following finder methods pass their arguments straight to the content DAO.
		return getContentDao().findContentsByChannelId(channelId, pageNo, pageSize);
	}
	
	public List<T> findContentsByChannelIdSort(Long channelId, int pageNo, int pageSize, String sortFlag, LanririxChannelService channelService)
	{
		return getContentDao().findContentsByChannelIdSort(channelId, pageNo, pageSize, sortFlag, channelService);
	}

	@Override
	public T findContentsByChannelIdPrevNext(Long channelId, Long contentId, String status, String flag, LanririxChannelService channelService, String mode)
	{
		return getContentDao().findContentsByChannelIdPrevNext(channelId, contentId, status, flag, channelService, mode);
	}

	@Override
	public boolean findContentBySourceUrl(String sourceUrl, Long channelId, Long siteId)
	{
		return getContentDao().findContentBySourceUrl(sourceUrl, channelId, siteId);
	}

	@Override
	public Boolean isTitleExists(String title, Long websiteId)
	{
		return getContentDao().isTitleExists(title, websiteId);
	}

	@Override
	public List<LanririxLocation> getLocations(T entity)
	{
		// The channel's breadcrumb path comes first, and a final "正文" entry pointing at the
		// content URL is appended to that returned list.
		List<LanririxLocation> list = new ArrayList<LanririxLocation>();
		list = channelService.getLocations(entity.getChannel());
		LanririxLocation location = new LanririxLocation();
		location.setName("正文");
		location.setUrl(entity.getUrl());
		list.add(location);
		return list;
	}

	@Override
	public T findRelatedContent(Long channelId, Long contentId, String related)
	{
		LanririxChannel channel = channelService.findById(channelId);
		List<Long> channelIds = new ArrayList<Long>();
		// A channel with children is widened to its leaf channel ids, so related content is
		// searched only in those leaves. A childless channel searches itself.
		if(channel.getChildren().size() > 0)
		{
			channelIds = channelService.getChannelLeafs(channelId);
		}
		else
		{
			channelIds.add(channelId);
		}
		return getContentDao().findRelatedContent(channelIds, contentId, related);
	}

}
