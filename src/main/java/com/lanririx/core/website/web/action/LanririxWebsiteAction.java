/*
 * Admin action for the website tree and per-site settings. Its prototype scope gives each bean
 * lookup a new instance; state such as id, parentId, website, ids and ajax lives in fields, and
 * each method returns a result name. For ajax calls the methods append map rows to the inherited
 * items list. Tree rows come from LanririxWebsiteService.getWebsites, and settings are read and
 * written through configService in the website/base and website/advance groups for the current
 * site and system.
 */
package com.lanririx.core.website.web.action;

import com.lanririx.core.base.LanririxBaseCoreAdminAction;
import com.lanririx.core.config.entity.LanririxConfig;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.service.LanririxWebsiteService;
import com.lanririx.framework.util.domain.LanririxDomainUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.page.LanririxPaginationList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;

/**
 * 站点管理Action类
 *
 */
@Scope("prototype")
@Controller("lanririx.admin.core.websiteAction")
public class LanririxWebsiteAction extends LanririxBaseCoreAdminAction<LanririxWebsite, Long> {

	private static final long serialVersionUID = 1L;

	@Autowired
	private LanririxWebsiteService websiteService;
	
	/**
	 * Bound from the form on save and update, and filled by edit, add and config for the view.
	 */
	private LanririxWebsite website;

	private LanririxWebsite parent;

	/**
	 * Parent chosen in add and addSimple; ajaxList clears it after each call.
	 */
	private Long parentId;

	private LanririxPaginationList<LanririxWebsite> paginations;

	// 站点树级结构列表方法

	public String ajaxList() {//异步站点列表
		// Turns the direct children of id (top-level sites when id is null) into id/text rows; a
		// row whose site has children is marked with state closed.
		for (LanririxWebsite website : websiteService.getWebsites(id)) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", website.getId());
			item.put("text", website.getName());
			if(website.getChildren().size()>0){
				item.put("state", "closed");
			}
			items.add(item);
		}
		// Clears parentId so a value bound for this call does not remain on the instance.
		parentId = null;// 重置加载的ID
		return "ajaxSuccess";
	}

	/**
	 * Ajax calls get rows for the children of id; non-ajax calls put the same list into the
	 * inherited list field for the list view.
	 */
	public String list() {
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			String type = contextProvider.getRequest().getParameter("type");//http://host/lanririx/admin/website/list-1.jspx?type=combobox 显示类型
			// A missing type becomes the empty string so the equals checks below cannot fail on
			// null.
			if (LanririxStringUtil.isEmpty(type)) {
				type = "";
			}
			for (LanririxWebsite website : websiteService.getWebsites(id)) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", website.getId());
				item.put("text", website.getName());
				item.put("code", website.getCode());
				item.put("name",website.getName());
				item.put("sort", website.getSort());
				item.put("url", website.getUrl());
				if(website.getType()==1){
					item.put("type", "内部");
				}else{
					item.put("type", "外部");
				}
				item.put("status", "运行中...");
				if(website.getChildren().size()>0){
					item.put("state", "closed");
				}
				// Only a top-level combobox request nests rows under the virtual root; with type
				// all they go straight into items, and the virtual root appended below then has an
				// empty children list.
				if(id == null && type.equals("combobox")){//如果没有父站点
					realRootItems.add(item);
				}else{
					items.add(item);
				}
			}
			if(id == null && type.equals("combobox") || id == null && type.equals("all")){//没有父栏目，combobox,web load方法下，第一次访问
				// The virtual root has an empty id, matching the no-parent case it is built for.
				virtualRootItem.put("id", "");
				virtualRootItem.put("text", getText("顶级站点"));
				virtualRootItem.put("url", null);
				virtualRootItem.put("icon", "icon-system");
				virtualRootItem.put("children", realRootItems);
				items.add(virtualRootItem);
			}
			return "ajaxSuccess";
		}
		list = websiteService.getWebsites(id);
		return "list";
	}
	
    /**
     * Flattens the website/base config rows of the current site and system into a name-to-value
     * map for the view; when two rows share a name, the later one wins.
     */
    public String baseConfig() {//站点基础配置信息入口
    	Map<String, Object> siteConfig = new HashMap<String,Object>();
    	List<LanririxConfig> configs = configService.findConfigsByGroup("website","base",getSiteId(),getSystemId());
    	for (LanririxConfig config : configs) {
    		siteConfig.put(config.getName(), config.getValue());
    	}
		contextProvider.setRequestAttribute("siteConfig", siteConfig);
        return "baseConfig";
    }
    
    public String baseConfigSave(){
    	
    	// Every request parameter is passed as a value of the website/base group.
    	Map<String,  Object> params = contextProvider.getRequest().getParameterMap();
    	configService.saveOrUpdateAsGroup("website","base",getSiteId(),getSystemId(),params);
    	if(ajax){
			return "ajaxSuccess";
		}else {
			// Non-ajax callers are redirected back to the base config page under the admin path.
			redirectUrl = getAdminPath()+"/core/website/base-config/";
			return redirect(redirectUrl);
		}
    }
    
    public String advanceConfigSave(){
    	
    	Map<String,  Object> params = contextProvider.getRequest().getParameterMap();
    	configService.saveOrUpdateAsGroup("website","advance",getSiteId(),getSystemId(),params);
		if(ajax){
			return "ajaxSuccess";
		}else {
			redirectUrl = getAdminPath()+"/core/website/advance-config/";
			return redirect(redirectUrl);
		}
    }
	
	/**
	 * Same as baseConfig, but reads the website/advance group.
	 */
	public String advanceConfig(){
		Map<String, Object> siteConfig = new HashMap<String,Object>();
    	List<LanririxConfig> configs = configService.findConfigsByGroup("website","advance",getSiteId(),getSystemId());
    	for (LanririxConfig config : configs) {
    		siteConfig.put(config.getName(), config.getValue());
    	}
		contextProvider.setRequestAttribute("siteConfig", siteConfig);
        return "advanceConfig";
	}
	
	/**
	 * A new website is pre-filled with its parent only when parentId is set; otherwise website
	 * stays as bound, which may be null.
	 */
	public String add() {
		if (parentId != null) {
			parent = websiteService.findById(parentId);
			website = new LanririxWebsite();
			website.setParent(parent);
		}
		return "add";
	}
	
	public String addSimple() {
		if (parentId != null) {
			parent = websiteService.findById(parentId);
			website = new LanririxWebsite();
			website.setParent(parent);
		}
		if(ajax){
			return "ajaxSuccess";
		}
		return "addSimple";
	}

	public String save() { // 保存
		// A parent without an id is dropped so the site is stored at top level, and a missing sort
		// becomes 10.
		if(website.getParent() == null || website.getParent().getId() == null){
			website.setParent(null);
		}
		if(website.getSort() == null){
			website.setSort(10);
		}
		website.setCreateTime(new Date());
		websiteService.save(website);
		if(website.getType()==1){//如果是内部站点，则操作站点配置
			Map<String,Object> siteConfig = new HashMap<String,Object>();
			String url = website.getUrl();
			url = url.replace("http://", "");
			String value = LanririxDomainUtil.getDomain(url);
			siteConfig.put("$type", "url");
			siteConfig.put("domain", value);
			configService.saveOrUpdateAsGroup("website", "base", website.getId(), getSystemId(),siteConfig);
       }
		if(ajax){
			return "ajaxSuccess";
		}
		return lanririx();
	}

	public String edit() { // 编辑
		website = websiteService.findById(id);
		if (ajax) {
			return "ajaxSuccess";
		}
		return "edit";
	}

	public String update() {//更新
		websiteService.updateDefault(website);
		if(ajax){
			return "ajaxSuccess";
		}
		return lanririx();
	}

	public String restore() { // 还原回收站中的内容
		LanririxSOP.debug("还原");
		if(ajax){
			return "ajaxSuccess";
		}
		return "restoreSuccess";
	}

	/**
	 * With ids null nothing is deleted; a DataIntegrityViolationException for a still-referenced
	 * record becomes an action error, and the usual result is still returned.
	 */
	public String delete() {//删除
		try {
			LanririxSOP.debug("WQ");
			if (ids != null) {
				websiteService.deleteById(ids);
			}
		} catch (DataIntegrityViolationException e) {
			addActionError("记录已被引用，不能删除!");
		}
		if(ajax){
			return "ajaxSuccess";
		}else{
			return lanririx();
		}
	}
	
	public String batchAdd() {
		String BATCH_ADD = "batchAdd";
		if (parentId != null) {
			LanririxSOP.debug(parentId);
		}
		return BATCH_ADD;
	}

	public String enable(){
		LanririxSOP.debug("启用");
		if(ajax){
			// The message is left in the inherited lanririx field for the ajax result.
			lanririx = "启用";
			return "ajaxSuccess";
		}
		return "enableSuccess";
	}
	
	public String disable(){
		LanririxSOP.debug("停用");
		if(ajax){
			lanririx = "停用";
			return "ajaxSuccess";
		}
		return "disableSuccess";
	}
	
	public String config(){
		// Ignores any bound id and edits the site of the current request.
		id = getSite().getId();
		website = websiteService.findById(id);
		if(ajax){
			return "ajaxSuccess";
		}
		return "config";
	}
	
	// 树形选择地址
	public String select() {
		// Builds the whole site tree under a virtual root with id "0"; roots is cleared once the
		// rows are built.
		roots = websiteService.getWebsites(null);// 得到站点群
		if (ajax) {
			Map<String, Object> virtualRootItem = new HashMap<String, Object>();
			List<Map<String, Object>> realRootItems = new ArrayList<Map<String, Object>>();
			for (LanririxWebsite website : roots) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("id", website.getId());
				item.put("text", website.getName());
				if (website.getChildren().size() > 0) {
					List<Map<String, Object>> childItems = new ArrayList<Map<String, Object>>();
					List<LanririxWebsite> childWebsites = new ArrayList<LanririxWebsite>();
					childWebsites.addAll(website.getChildren());
					item.put("children", getChildren(childItems, childWebsites));//获取子站点;
				}
				realRootItems.add(item);
			}
			virtualRootItem.put("id", "0");
			virtualRootItem.put("text", getText("系统站点"));
			virtualRootItem.put("icon", "icon-system");
			virtualRootItem.put("children", realRootItems);
			items.add(virtualRootItem);
			roots.clear();
			return "ajaxSuccess";
		}
		return "select";
	}

	/**
	 * Depth-first: each site becomes an id/text map, and its children are copied into a new list
	 * and converted recursively before the map is appended, so recursion depth equals tree depth.
	 */
	private List<Map<String, Object>> getChildren(List<Map<String, Object>> childItems, List<LanririxWebsite> websites) {
		for (LanririxWebsite website : websites) {//递归调用获取子站点
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", website.getId());
			item.put("text", website.getName());
			if (website.getChildren().size() > 0) {
				List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
				List<LanririxWebsite> childWebsites = new ArrayList<LanririxWebsite>();
				childWebsites.addAll(website.getChildren());
				item.put("children", getChildren(children,childWebsites));
			}
			childItems.add(item);
		}
		return childItems;
	}
	
	public LanririxWebsite getWebsite() {
		return website;
	}

	public void setWebsite(LanririxWebsite website) {
		this.website = website;
	}

	public LanririxWebsite getParent() {
		return parent;
	}

	public void setParent(LanririxWebsite parent) {
		this.parent = parent;
	}

	@Override
	public Long getParentId() {
		return parentId;
	}

	@Override
	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public LanririxPaginationList<LanririxWebsite> getPaginations() {
		return paginations;
	}

	public void setPaginations(LanririxPaginationList<LanririxWebsite> paginations) {
		this.paginations = paginations;
	}
	
	public String left(){
		return "left";
	};

}
