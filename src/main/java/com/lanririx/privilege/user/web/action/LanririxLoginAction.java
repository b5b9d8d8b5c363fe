/*
 * Struts2 admin action for the back-office login and main frame. execute takes the last segment of
 * the request URI as the method to run and routes segments found in the system-code literal to
 * lanririx. login, menu and menuTree call isLogin, which either authenticates the posted username
 * and password or reloads the user named in the session, stores identity keys in userSession and
 * rolls the user's login fields. lanririx builds the index page's root menus for the session user,
 * and menu loads the child menus of parentId.
 */
package com.lanririx.privilege.user.web.action;

import com.lanririx.core.system.entity.LanririxSystem;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.privilege.base.LanririxBasePrivilegeAdminAction;
import com.lanririx.privilege.menu.entity.LanririxMenu;
import com.lanririx.privilege.menu.service.LanririxMenuService;
import com.lanririx.privilege.user.entity.LanririxUser;
import com.lanririx.privilege.user.service.LanririxUserService;
import com.opensymphony.xwork2.ActionContext;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Prototype scope gives each request a fresh instance, which matters because request parameters
 * and results are kept in fields.
 */
@Scope("prototype")
@Controller("lanririx.admin.privilege.loginAction")
public class LanririxLoginAction extends LanririxBasePrivilegeAdminAction<LanririxUser, Long> {

    private static final long serialVersionUID = 1L;
    @Autowired
    private LanririxUserService userService;
    @Autowired
    private LanririxMenuService menuService;
    private LanririxUser user;
    /**
     * Both menu lists start empty, so templates see an empty list rather than null when no menus
     * were loaded.
     */
    private List<LanririxMenu> rootMenus = new ArrayList<>();
    private List<LanririxMenu> menus = new ArrayList<>();
    /**
     * username and password are the posted credentials that isLogin authenticates.
     */
    private String username;
    private String password;
    private String authCode;
    private String lanririxUsername;
    private String lanririxPassword;
    private String lanririxCaptcha;
    private String lanririxRememberme;
    private String loginType;
    /**
     * Menu display mode; menu() falls back to "default" when it is empty.
     */
    private String mode;
    private String message;
    private LanririxMenu parentMenu;

    @Override
    public String getUsername() {
        return username;
    }

    public String getLanririxUsername() {
        return lanririxUsername;
    }

    public void setLanririxUsername(String lanririxUsername) {
        this.lanririxUsername = lanririxUsername;
    }

    public String getLanririxPassword() {
        return lanririxPassword;
    }

    public void setLanririxPassword(String lanririxPassword) {
        this.lanririxPassword = lanririxPassword;
    }

    public String getLanririxCaptcha() {
        return lanririxCaptcha;
    }

    public void setLanririxCaptcha(String lanririxCaptcha) {
        this.lanririxCaptcha = lanririxCaptcha;
    }

    public String getLanririxRememberme() {
        return lanririxRememberme;
    }

    public void setLanririxRememberme(String lanririxRememberme) {
        this.lanririxRememberme = lanririxRememberme;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    public List<LanririxMenu> getRootMenus() {
        return rootMenus;
    }

    public void setRootMenus(List<LanririxMenu> rootMenus) {
        this.rootMenus = rootMenus;
    }

    public List<LanririxMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<LanririxMenu> menus) {
        this.menus = menus;
    }

    public LanririxUser getUser() {
        return user;
    }

    public void setUser(LanririxUser user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    
    /**
     * Reads the last username and last exception that Spring Security left in the session. With no
     * stored exception the cast yields null and getMessage() throws, which the catch absorbs,
     * leaving message null.
     */
    public String lanririxLogin() {
        Map<String, Object> session = ActionContext.getContext().getSession();
        username = (String) session.get("SPRING_SECURITY_LAST_USERNAME");

        try {
            Exception e = (Exception) session.get("SPRING_SECURITY_LAST_EXCEPTION");
            message = e.getMessage();
        } catch (Exception ignored) {
            // no previous login exception in the session
        }

        // Returns "success" only when a username was remembered and no error is pending; otherwise
        // "input", and a pending error is removed from the session so it shows once.
        if (message == null && username != null) {
            return "success";
        } else {
            if (message != null) {
                session.put("SPRING_SECURITY_LAST_EXCEPTION", null);
            }

            return "input";
        }
    }
    /**
    * 管理员登录功能首页方法
    */
    public String login() {
    	// Whichever branch runs, the session ends up holding the default system's id, the system
    	// itself and its type.
    	LanririxSystem system = systemService.getDefaultSystem();
		if(getSystemId() == null){
			userSession.setAttribute("_system_id_key", system.getId());
			contextProvider.setSessionAttribute("system", system);
			contextProvider.setSessionAttribute("_system_type_key", system.getLanririx());
			
		}else{
			userSession.setAttribute("_system_id_key", system.getId());
			contextProvider.setSessionAttribute("system", system);
			contextProvider.setSessionAttribute("_system_type_key", system.getLanririx());
		}
		// window defaults to 0 before isLogin publishes it as an application attribute.
		if(window == null) window = 0;
		// 当前用户是否登录
		if(!isLogin()){
			//跳转登录界面
			templatePath = getAdminTemplatePath()+"/"+getSiteSystemCode()+"/"+"login.html" ;
			// INPUT renders the per-system login.html when no session user exists and the posted
			// credentials were missing or rejected.
			return INPUT;
		}
		// 登录成功
		if(LanririxStringUtil.isNotEmpty(redirectUrl)) return redirect(redirectUrl);
		// After a successful login an explicit redirectUrl wins; otherwise the browser goes to
		// lanririx/admin/ followed by the system key.
		return redirect(adminRoot()+"/"+getSystemKey());
    }
    /**
     * 判断用户是否登录
     */
	private Boolean isLogin(){
		String session = (String)userSession.getAttribute("_passport_username_key");
		Cookie cookie = userCookie.getCookie("_passport_username_key");
		if(session == null){
			// Empty credentials return false without a field error, so the plain login page shows.
			if(LanririxStringUtil.isEmpty(username) || LanririxStringUtil.isEmpty(password)) return false;
			// The name is lowercased before it is authenticated and stored under
			// _admin_username_key.
			username = username.toLowerCase();
			if (username == null || password == null) {
				return false;
			} 
			if (username == null && password == null) {
				return false;
			} else {
				this.user = this.userService.authenticate(username, password, getSiteId(), getSystemId());
				if (this.user == null) {
					// A rejected login records a field error on password and returns false, so
					// login() shows the form again.
					addFieldError("password", "用户名或密码不正确!");
					return false;
				} else {
					userSession.setAttribute("_admin_username_key", username);
					userSession.setAttribute("_passport_username_key", this.user.getUsername());
					userSession.setAttribute("_admin_user_id_key", this.user.getId());
					userSession.setAttribute("_website_id_key", getSiteId());
					userSession.setAttribute("_system_id_key", getSystemId());
					List<String> fields = new ArrayList<>();
					List<String> urls = new ArrayList<>();
					fields.add("name");
					userSession.setAttribute("_field_permission_key", fields);
					userSession.setAttribute("_url_permission_key", urls);
				}
			}
		}else{
			if(session != null){
				// Reloads through the service's username cache.
				this.user = userService.getUserByUsername(session);
			}
		}
		contextProvider.setApplicationAttribute("window", window);
		// Because menu and menuTree also call isLogin, each of those requests advances these login
		// fields and the count as well. getLoginCount() must be non-null here, since longValue()
		// is called on it.
		this.user.setLastLoginIp(this.user.getCurrentLoginIp());
		this.user.setLastLoginTime(this.user.getCurrentLoginTime());
		this.user.setCurrentLoginIp(contextProvider.getRemoteIp());
		this.user.setCurrentLoginTime(new Date());
		this.user.setLoginCount(Long.valueOf(this.user.getLoginCount().longValue() + 1L));
		return true;
	}
    /**
    * 管理员登录功能首页方法
    */
    public String lanririx() {
    	// Without a passport username in the session, returns "redirect" with redirectUrl set to
    	// lanririx/admin/login.
    	String session = (String)this.userSession.getAttribute("_passport_username_key");
		Cookie cookie = this.userCookie.getCookie("_passport_username_key");
		LanririxSystem system = getSystem();
		if(getSystemKey() !=null){
			userSession.setAttribute("_system_id_key", system.getId());
			contextProvider.setSessionAttribute("system", system);
			contextProvider.setSessionAttribute("_system_type_key", system.getLanririx());
		}
		if(session == null)
		{
			this.templatePath = "/WEB-INF/examy/default/test/";
			this.redirectUrl = loginUrl();
			return "redirect";
		}
		if(session != null){
			this.user = this.userService.getUserByUsername(session);  
		}else{
			String username = cookie.getValue();
			try {username = URLDecoder.decode(username, "UTF-8");} catch (UnsupportedEncodingException e) {e.printStackTrace();}
			this.user = this.userService.getUserByUsername(username);
			userSession.setAttribute("_passport_username_key", username);
		}
		// Exposes the user as session attribute "admin" and the lanririx.devMode system setting,
		// converted to a boolean, as "lanririx_devMode".
		userSession.setAttribute("admin", this.user);
		userSession.setAttribute("lanririx_devMode", LanririxStringUtil.stringToBoolean(systemService.getValueFromSystemCache("lanririx.devMode")));
		Locale locale = contextProvider.getRequest().getLocale();
		// The menu language key is language_country, e.g. "zh_CN"; a locale with no country gives
		// "zh_".
		String i18n = locale.getLanguage() + "_" + locale.getCountry();
		Long userId =getUserId();
		// User id 1 gets every root menu of the system; any other id gets only the root menus
		// menuService returns for that user, site and system.
		if(userId == 1L){
			rootMenus = menuService.getRootMenus(i18n, getSystemId());
		}else{
			rootMenus= menuService.getRootMenusByUserId(i18n, userId, getSiteId(), getSystemId());
		}
		// Without a window parameter, reuses the value isLogin last stored application-wide, which
		// every user shares.
		if(window == null) window = (Integer)contextProvider.getApplicationAttribute("window");
		templatePath = this.getAdminTemplatePath()+"/"+this.getSiteSystemCode()+"/"+"index.html" ;
        return SUCCESS;
    }
    
    private String loginUrl()
	{
		return adminRoot() + "/" + "login";
	}
	
    private String adminRoot()
	{
		return "lanririx/admin";
	}

    public LanririxMenu getParentMenu() {
        return parentMenu;
    }

    public void setParentMenu(LanririxMenu parentMenu) {
        this.parentMenu = parentMenu;
    }

    /**
     * Requires isLogin, then loads the parent menu and, for a non-null parentId, its children: all
     * children for user id 1, otherwise those menuService returns for that user, site and system.
     */
    public String menu() {
    	if(!this.isLogin()) return redirect(loginUrl());
    	String session = (String)this.userSession.getAttribute("_passport_username_key");
		Cookie cookie = this.userCookie.getCookie("_passport_username_key");
		if(session != null){
			this.user = this.userService.getUserByUsername(session);
			
		}else{
			String username = cookie.getValue();
			try {
				username = URLDecoder.decode(username, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			this.user = this.userService.getUserByUsername(username);
			userSession.setAttribute("_passport_username_key", username);
		}
		parentMenu = menuService.findById(this.parentId);
		if(parentId != null){
			Long userId = getUserId();
			if(userId == 1L){
				menus =menuService.getMenus(null, this.parentId, getSystemId());
			}else{
				menus =menuService.getMenus(null, this.parentId, userId, getSiteId(), getSystemId());
			}
		}
		if(LanririxStringUtil.isEmpty(mode)) mode = "default";
        this.templatePath = this.getAdminTemplatePath()+"/" + this.getSiteSystemCode() +"/"+ "menu.html";
        return SUCCESS;
    }
    
    /**
     * Like menu, but children are always fetched with user id 1 and no template path is set.
     */
    public String menuTree() {
    	if(!this.isLogin()) return redirect(loginUrl());
    	String session = (String)this.userSession.getAttribute("_passport_username_key");
		Cookie cookie = this.userCookie.getCookie("_passport_username_key");
		if(session != null){
			this.user = this.userService.getUserByUsername(session);
			
		}else{
			String username = cookie.getValue();
			try {
				username = URLDecoder.decode(username, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			this.user = this.userService.getUserByUsername(username);
			userSession.setAttribute("_passport_username_key", username);
		}
		parentMenu = menuService.findById(this.parentId);
		if(parentId != null){
			menus =menuService.getMenus(null, this.parentId, 1L, getSiteId(), getSystemId());
		}
        return SUCCESS;
    }

	/**
	 * main, left, center, right, footer and msg only return SUCCESS, leaving the rendered view to
	 * the action configuration.
	 */
	@Override
	public String main() {
		return SUCCESS;
	}
	public String left() {
	    return SUCCESS;
	}
	
	public String center() {
	    return SUCCESS;
	}
	
	public String right() {
	    return SUCCESS;
	}

	public String footer() {
		return SUCCESS;
	}
	
	public String msg() {
	    return SUCCESS;
	}
	
	/**
	 * welcome and noPermission point templatePath at a per-system template under the admin
	 * template path.
	 */
	public String welcome() {
	    this.templatePath = this.getAdminTemplatePath()+"/" + this.getSiteSystemCode() +"/"+ "welcome.html";
		return SUCCESS;
	}
	public String noPermission() {
		this.templatePath = this.getAdminTemplatePath()+"/" + this.getSiteSystemCode() +"/"+ "no-permission.html";
		return SUCCESS;
	}
	@Override
	public String execute(){
		String uri = contextProvider.getRequestURI();
		// The text after the final slash names the method, e.g. "/lanririx/admin/menu" gives
		// "menu"; with no slash, -1 + 1 = 0 keeps the whole URI.
		String method = uri.substring(uri.lastIndexOf("/")+1);
		// String.contains tests substrings of the whole literal: "cms" matches and runs lanririx,
		// an empty segment after a trailing slash matches too, while "menu" does not and runs
		// menu() by name.
		if("core,cms,,bbs,pms".contains(method)){
			return executeMethod("lanririx");
		}
		return executeMethod(method);
	}
}
