/*
 * Base Struts2 action for core modules. It injects the system, config, domain-cache and access
 * services, exposes the current site and system read from static adapters, and holds custom
 * result, JSON and request-parameter state. Subclasses end save, update and delete with
 * lanririx(), which picks an external or relative redirect, the "ajaxSuccess" result, a redirect
 * back to the module's list page, or the result name in the lanririx field.
 * transmissionParameters() fills parameterMap and lanririx() turns that map into the list page's
 * query string, so transmissionParameters() must run first for parameters to survive the redirect.
 * Getters tagged @JSON(serialize = false) stay out of JSON output.
 */
package com.lanririx.core.base;

import com.lanririx.core.access.service.LanririxAccessService;
import com.lanririx.core.common.page.LanririxLocation;
import com.lanririx.core.common.page.LanririxPageMessage;
import com.lanririx.core.config.service.LanririxConfigService;
import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.core.system.service.LanririxSystemService;
import com.lanririx.core.system.web.adapter.LanririxSystemAdapter;
import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.core.website.entity.LanririxWebsite;
import com.lanririx.core.website.web.adapter.LanririxWebsiteAdapter;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.reflection.LanririxBeanUtil;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.action.LanririxBaseAction;
import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.struts2.json.annotations.JSON;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description: 核心模块基础业务类（适配处理）
 */
public class LanririxBaseCoreAction<T,PK extends Serializable> extends LanririxBaseAction<T> {
	private static final long serialVersionUID = 1L;
	
	@Autowired
	protected LanririxSystemService systemService;
	@Autowired
	protected LanririxConfigService configService;
	@Autowired
	protected LanririxDomainCacheService domainCacheService;
	
	@Autowired
	protected LanririxAccessService accessService;
	
	protected String templatePath;
	protected String cssPath;
	protected String jsPath;
	protected String uploadPath;
	protected String imgPath;
	protected String commonPath;
	protected Long targetId;
	protected String uploadDirectory;
	protected String uploadRelativePath;
	protected String face;
	protected List<LanririxLocation> locations;

	protected Long userId;
	protected String username;
	protected Boolean isLanririx;

	//自定义返回结果名
	protected String lanririx;
	protected T detached;
	protected String lanririxResult;
	//自定义json的根(默认将action的属性直接作为json数据的根，也可以指定一个属性作为json数据的根)
	protected String jsonRoot = "";
	//自定义请求参数
	protected Map<String,Object> parameterMap = new HashMap<String, Object>();
	//自定义返回数据
	protected Map<String,Object> lanririxData = new HashMap<String, Object>();
	
	/**
	 * Inside lanririx() this field is shadowed by the varargs parameter of the same name.
	 */
	public List<Map<String,Object>> exmays = new ArrayList<Map<String,Object>>();
	//自定义json的items(List)属性
	public List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();

	
	public List<LanririxLocation> getLocations() {
		return locations;
	}

	public void setLocations(List<LanririxLocation> locations) {
		this.locations = locations;
	}

	//扩展BaseAction
	@Override
	@JSON(serialize = false)
	public String getDomain(){
		return contextProvider.getDomain();
	}
	
	@JSON(serialize = false)
	public String getLanririxBase() {
		// Drops the last path segment of the "_lanririx_uri2" request attribute, e.g.
		// "core/access/access-list" gives "core/access". lanririx() trims the URI the same way.
		String uri2 = (String)contextProvider.getRequestAttribute("_lanririx_uri2");
		uri2 = uri2.substring(0, uri2.lastIndexOf("/"));	
		LanririxSOP.debug(uri2);
		return uri2;
	}
	
	public String getLanririx() {
		return lanririx;
	}

	public void setLanririx(String lanririx) {
		this.lanririx = lanririx;
	}

	public String getLanririxResult() {
		return lanririxResult;
	}

	public void setLanririxResult(String lanririxResult) {
		this.lanririxResult = lanririxResult;
	}

	public String getJsonRoot() {
		return jsonRoot;
	}

	public void setJsonRoot(String jsonRoot) {
		this.jsonRoot = jsonRoot;
	}

	public Boolean getIsLanririx() {
		return isLanririx;
	}

	public void setIsLanririx(Boolean isLanririx) {
		this.isLanririx = isLanririx;
	}
	public List<Map<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
	}
	public List<Map<String, Object>> getExmays() {
		return exmays;
	}

	public void setExmays(List<Map<String, Object>> exmays) {
		this.exmays = exmays;
	}
	
	public Map<String,Object> getLanririxData() {
		return lanririxData;
	}

	public void setLanririxData(Map<String,Object> lanririxData) {
		this.lanririxData = lanririxData;
	}
	
	public Map<String, Object> getParameterMap() {
		return parameterMap;
	}

	public void setParameterMap(Map<String, Object> parameterMap) {
		this.parameterMap = parameterMap;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	@JSON(serialize = false)
	public Long getTargetId() {
		return targetId;
	}

	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}
	
	/**
	 * 获取系统对象
	 * @return
	 */
	@JSON(serialize = false)
	public LanririxSystem getSystem(){
		return LanririxSystemAdapter.getSystem();
	}
	/**
	 * 获取系统ID
	 * @return
	 */
	@JSON(serialize = false)
	public Long getSystemId(){
		return LanririxSystemAdapter.getSystemId();
	}
	
	/**
	 * 获取系统代码
	 * @return
	 */
	@JSON(serialize = false)
	public String getSystemCode(){
		return LanririxSystemAdapter.getSystemCode();
	}
	
	/**
	 * 获取系统KEY
	 * @return
	 */
	@JSON(serialize = false)
	public String getSystemKey(){
		return LanririxSystemAdapter.getSystemKey();
	}
	
	/**
	 * 获取站点对象
	 * @return
	 */
	@JSON(serialize = false)
	public LanririxWebsite getSite() {
		return LanririxWebsiteAdapter.getSite();
	}
	
	/**
	 * 获取站点ID
	 * @return
	 */
	@JSON(serialize = false)
	public Long getSiteId() {
		// Unlike getSystemId(), this reads the ID from the site object, so a site must be bound
		// for the current request.
		LanririxWebsite site = this.getSite();
		return site.getId();
	}
	
	/**
	 * 获取站点链接
	 * @return
	 */
	public String getSiteUrl(){
		return LanririxWebsiteAdapter.getSiteUrl();
	}

	/**
	 * 获取模板目录（用于存放 Freemarker 模板）
	 * @return
	 */
	@JSON(serialize = false)
	public String getTemplatePath() {
		// The adapter's template path is used only when no path was set and the current face ends
		// with "admin". Otherwise the field is returned as is, even if empty.
		if(LanririxStringUtil.isEmpty(templatePath) && LanririxWebsiteAdapter.getFace().endsWith("admin")){
			return LanririxTemplateAdapter.getTemplatePath();
		}
		return templatePath;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	/**
	 * 获取站点相对路径
	 * @return
	 */
	@JSON(serialize = false)
	public String getSitePath() {
		return LanririxWebsiteAdapter.getSitePath();
	}

	/**
	 * 获取样式目录路径
	 * @return
	 */
	@JSON(serialize = false)
	public String getCssPath() {
		// Always read from the website adapter, so a value passed to setCssPath() is stored but
		// not returned here. getImgPath() and getCommonPath() work the same way.
		return LanririxWebsiteAdapter.getCssPath();
	}
	
	public void setCssPath(String cssPath) {
		this.cssPath = cssPath;
	}
	
	/**
	 * 获取图片目录路径
	 * @return
	 */
	@JSON(serialize = false)
	public String getImgPath() {
		return LanririxWebsiteAdapter.getImgPath();
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public String getCommonPath() {
		return LanririxWebsiteAdapter.getCommonPath();
	}

	public void setCommonPath(String commonPath) {
		this.commonPath = commonPath;
	}

	@JSON(serialize = false)
	public Long getUserId() {
		String params = "userId";
		// face must already be set, because equals is called on it. The admin face reads
		// "_admin_user_id_key" from the session, and every other face reads "userId".
		if(face.equals("admin")){
			params = "_admin_user_id_key";
		}	
		Object obj = this.getAttribute(params);
		String usname = this.getUsername();
		String sid = null;
		// A String value is treated as the username followed by the ID. For example, with username
		// "tom" and a stored "tom42", the username is removed and "42" is parsed to 42.
		if (obj instanceof String) {
			sid = (String) obj;
			if (sid != null) {
				if (LanririxStringUtil.isNotEmpty(usname) && sid.startsWith(usname)) {
					sid = sid.replace(usname, "");
				}
			}
		}
		// A non-String value is cast to Long directly. When the session holds nothing, the field
		// keeps whatever userId it already had.
		if(LanririxStringUtil.isNotEmpty(sid)){
			userId = Long.parseLong(sid);
		} else if(obj != null){
			userId = (Long)obj;
		}
		return userId;
	}
	
	@JSON(serialize = false)
	public String getUsername() {
		// Uses "_admin_username_key" for the admin face and "_username" otherwise, and returns
		// null when the session has no such attribute.
		String params = "_username";
		if(face.equals("admin")){
			params = "_admin_username_key";
		}		
		return (String)this.getAttribute(params);
	}
	
    private Object getAttribute(String params) {
        // Returns the raw session value, or null when the key is absent, and leaves the type check
        // to the callers.
        Object obj = null;
        Object objSession = this.userSession.getAttribute(params);

        // 登录身份只取自session，客户端的cookie不可信
        if (objSession != null) {
            obj = objSession;
        }
        return obj;
    }
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	/**
	 * 获取文件上传路径
	 * @param values
	 * @return
	 */
	@JSON(serialize = false)
	public String getUploadRelativePath(Object ...values){
		// Exactly one argument replaces the face used for the directory lookup, while zero or
		// several arguments keep getFace(). With face "admin" the result is "/lanririx/resource/"
		// plus the adapter's directory for ("admin", "Resource") plus "/upload".
		String face = this.getFace();
		if(values.length == 1){face = (String)values[0];}		
		return "/lanririx/resource/"+LanririxWebsiteAdapter.getDirectory(face,"Resource") + "/upload";
	}
	
	/**
	 * 执行完action后下一execution.result name (action执行完成，如果转向为jsp，则会将一些变量写进request，再是转向)
	 * 因为转向是在外部进行的，所以默认该执行的方法需要手动进行转向
	 * @param exmays
	 * @return "ajaxSuccess" 自定义返回数据
	 */
	protected String lanririx(Object ...exmays){
	   //判断重定向(html或外链)
	   if(LanririxStringUtil.isNotEmpty(redirectUrl)){
		  //判断相对路径(已/开始)
		  if(!redirectUrl.startsWith("http://")){  
			  if(redirectUrl.startsWith("/")){//marketing
				  redirectUrl = this.getSitePath() + redirectUrl;
			  }else {//access
				  // Any other relative URL is resolved against the directory of the current URI,
				  // so uri2 "core/access/access-edit" with "access-list" gives
				  // "core/access/access-list".
				  String uri2 = (String)contextProvider.getRequestAttribute("_lanririx_uri2");
				  String exurl = uri2.substring(0, uri2.lastIndexOf("/"));
				  redirectUrl = exurl+"/"+redirectUrl;
			  }
		  }
		  return redirect(redirectUrl);
	   } else {//template、data
		   // Ajax requests get the fixed result "ajaxSuccess" with no redirect.
		   if(ajax){
			   return "ajaxSuccess";
		   }else {//处理非ajax(forward(指定跳转)、redirect)
			   // With no explicit result name, the code builds a redirect back to the module's
			   // list page from the current URI.
			   if(LanririxStringUtil.isEmpty(lanririx)){
				   String uri2 = (String)contextProvider.getRequestAttribute("_lanririx_uri2");
				   String exurl = uri2.substring(0, uri2.lastIndexOf("/"));
				   String module = uri2.substring(uri2.lastIndexOf("/") + 1);
				   // The module prefix is the last segment up to its first "-", so "access-save"
				   // yields "access-". A segment without "-" yields no prefix.
				   if(module.contains("-")){
					   module = module.split("-")[0]+"-";
				   }else {
					   module = "";
				   }
				   String param = "";
				   // Builds the query string: the first entry follows "?" and later entries are
				   // joined by "&". String[] values contribute their first element, and only
				   // values are URL-encoded as UTF-8. An empty map leaves just "?".
				   if(parameterMap != null){
					   param = "?";
					   for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
						   if(!param.equals("?")){
							   param += "&";
						   }
						   //请求参数的值为数组string[]类型,取第一个
						   Object value = entry.getValue();
						   if(value instanceof String[]){
							   value = ((String[])value)[0];
						   }
						   try {
							   param += entry.getKey()+"="+URLEncoder.encode(String.valueOf(value),"UTF-8");
						   } catch (UnsupportedEncodingException e) {
							   e.printStackTrace();
						   }
					   }
				   }
				   //redirect到列表页
				   redirectUrl = "/"+exurl+"/"+module+"list/"+param;
				   // Example: uri2 "core/access-save" with parameterMap {page=["2"]} gives
				   // redirectUrl "/core/access-list/?page=2" and the result name "redirect".
				   return "redirect";
			   }else {//指定的result
				   // A result name held in the lanririx field, such as one bound from a request
				   // parameter, is returned unchanged.
				   return lanririx;
			   }
		   }
	   }
	}
	
	/**
	 * 获取提示信息对象(info)
	 * @param messageKey
	 * @return
	 */
	public String infoMessage(String messageKey){
		// The info, warning, success and error helpers differ only in the status string they pass
		// to showMessage().
		return showMessage("info",messageKey);
	}
	
	/**
	 * 获取提示信息对象(warning)
	 * @param messageKey
	 * @return
	 */
	public String warningMessage(String messageKey){
		return showMessage("warning",messageKey);
	}
	
	/**
	 * 获取提示信息对象(success)
	 * @param messageKey
	 * @return
	 */
	public String successMessage(String messageKey){
		return showMessage("success",messageKey);
	}
	
	/**
	 * 获取提示信息对象(error)
	 * @param messageKey
	 * @return
	 */
	public String errorMessage(String messageKey){
		return showMessage("error",messageKey);
	}
	
	/**
	 * 根据key获取message对象，存入session后跳转到提示页
	 * @param status
	 * @param messageKey
	 * @return
	 */
	public String showMessage(String status,String messageKey){
		// The message is resolved for the current locale and tagged with the status before it is
		// stored.
		LanririxPageMessage msg = this.getMessage(messageKey,this.getLocale());
		msg.setType(status);
		//写入域
		contextProvider.setSessionAttribute("pageMessage", msg);
		// The pending redirectUrl is saved to the session before it is overwritten with the
		// success page, so that page can still read the original target.
		contextProvider.setSessionAttribute("redirectUrl", redirectUrl);
		//message的action。跳转
		redirectUrl = this.getSitePath() + "/member/success/";
		return redirect(redirectUrl);
	}
	
	/**
	 * 根据messageKey获取pagemessage对象
	 * @param messageKey
	 * @param locale
	 * @return
	 */
	public LanririxPageMessage getMessage(String messageKey,Locale locale){
		// Field names come from describing a blank LanririxPageMessage, and the values go into a
		// separate instance that is returned.
		LanririxPageMessage msg = new LanririxPageMessage();
		LanririxPageMessage m = new LanririxPageMessage();
		Map<String, Object> map2 = null;
		//获取obj对象的Field和value值
		map2 = LanririxBeanUtil.describe(m);
		for (Map.Entry<String, Object> entry : map2.entrySet()) {
			String fkey = entry.getKey();
			//配置文件层次key
			String fk = messageKey.substring(0, messageKey.lastIndexOf("."));
			String sk = messageKey.substring(messageKey.lastIndexOf("."));
            String ikey = "lanririx."+fk+".message"+sk+"."+fkey;
            String fval = "";
			try {
				fval = this.getText(ikey);
				// Found text is stored wrapped in double quotes. If the lookup or the set fails,
				// the field gets an empty quoted string, and a field that cannot be set at all is
				// skipped.
				fval = "\"" + fval + "\"";
				LanririxSOP.debug("@"+fval);
				//反射设置属性值
				LanririxBeanUtil.setFieldValue(msg,fkey,fval);
			}catch(Exception e){
				fval = "\"\"";
				LanririxSOP.debug("@"+fval);
				try {
					LanririxBeanUtil.setFieldValue(msg,fkey,fval);
				} catch (NoSuchFieldException e1) {
					//continue
				}
			}
		}
		return msg;
	}
	
	//传递请求参数(包括原生属性、和自定义属性的处理)
	protected void transmissionParameters(){
		// Replaces parameterMap with the request's own parameter map, whose values are String[]
		// arrays. lanririx() relies on this when it takes each first element.
		Map<String,Object> map = contextProvider.getRequest().getParameterMap();
		this.parameterMap = map;
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String fval =  "";
			String fkey = entry.getKey();
			Object obj = entry.getValue();
			//request获取的数据会自动设为数组string[]类型,取第一个
			if(obj != null){
				String[] objs = (String[])obj;
				fval = objs[0];
			}
		    //保留一份存入request（特殊处理）
			contextProvider.setRequestAttribute(fkey, fval);
		}
	}
}
