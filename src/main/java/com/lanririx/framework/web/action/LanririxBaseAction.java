/*
 * Struts 2 base action for generic CRUD actions. It holds request parameters bound through setters
 * (ids, paging values, flags), plus the pager and lists that templates read. It also holds the
 * user cookie wrapper, which LanririxUserCookieInterceptor sets, and the session wrapper, which
 * comes through the matching aware interface. The CRUD methods only return SUCCESS, so subclasses
 * override the ones they need. Helpers redirect by storing a URL, dispatch to another method by a
 * hyphenated name, or write text straight to the response. Domain and current URL come from the
 * Spring-wired context provider.
 */
package com.lanririx.framework.web.action;

import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.interceptor.LanririxUserCookieAware;
import com.lanririx.framework.web.interceptor.LanririxUserSessionAware;
import com.lanririx.framework.web.page.LanririxPager;
import com.lanririx.framework.web.servlet.LanririxUserCookie;
import com.lanririx.framework.web.servlet.LanririxUserSession;
import com.lanririx.framework.web.struts2.LanririxContextProvider;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.inject.Inject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.json.annotations.JSON;
import org.apache.struts2.views.freemarker.FreemarkerManager;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Action 基类
 */
public class LanririxBaseAction<T> extends ActionSupport implements LanririxUserSessionAware, LanririxUserCookieAware {

	private static final long serialVersionUID = 1L;

	/**
	 * Wired by Spring; it must be present before getDomain or getCurrentUrl is called.
	 */
	@Autowired
	protected LanririxContextProvider contextProvider;

	protected LanririxUserSession userSession;

	protected LanririxUserCookie userCookie;

	protected FreemarkerManager freemarkerManager;

	protected Long id;

	protected Long[] ids;

	protected Long parentId;

	/**
	 * Created up front, so it is never null unless setPager replaces it.
	 */
	protected LanririxPager<T> pager = new LanririxPager<T>();

	protected List<T> list;

	protected List<T> roots;

	protected boolean ajax = false;

	protected String redirectUrl;

	protected String currentUrl;

	/**
	 * Defaults used when the request gives no value: page 1 and 20 rows per page. These fields are
	 * separate from the pager's own values.
	 */
	protected Integer pageNo = 1;

	protected Integer pageSize = 20;

	protected Integer totalCount;

	protected Integer window;

	protected String code;

	protected String em = "";

	public void setUserSession(LanririxUserSession userSession) {
		this.userSession = userSession;
	}

	public void setUserCookie(LanririxUserCookie userCookie) {
		this.userCookie = userCookie;
	}

	@Inject
	public void setFreemarkerManager(FreemarkerManager freemarkerManager) {
		this.freemarkerManager = freemarkerManager;
	}

	/**
	 * Each default entry point only returns SUCCESS; subclasses override the ones their mappings
	 * use.
	 */
	public String list() throws Exception {
		return SUCCESS;
	}

	public String add() throws Exception {
		return SUCCESS;
	}

	public String save() throws Exception {
		return SUCCESS;
	}

	public String edit() throws Exception {
		return SUCCESS;
	}

	public String update() throws Exception {
		return SUCCESS;
	}

	public String delete() throws Exception {
		return SUCCESS;
	}

	public String information() throws Exception {
		return SUCCESS;
	}

	public String main() throws Exception {
		return SUCCESS;
	}

	/**
	 * 重定向到 url（绝对地址，或相对于应用根的地址）
	 */
	protected String redirect(String url) {
		// The result mapped to "redirect" has to read the stored URL through getRedirectUrl.
		this.redirectUrl = url;
		return "redirect";
	}

	/**
	 * 调用本 Action 中名为 name 的无参方法，"no-permission" 对应 noPermission()
	 */
	protected String executeMethod(String name) {
		// Builds a camel-case name: "no-permission" splits into "no" and "permission" and becomes
		// "noPermission". The first word is kept as is, and a name without hyphens is used
		// unchanged.
		String[] words = name.split("-");
		StringBuilder methodName = new StringBuilder(words[0]);
		for (int i = 1; i < words.length; i++) {
			methodName.append(LanririxStringUtil.toUpperCaseFirst(words[i]));
		}
		try {
			// getMethod finds only public no-argument methods, inherited ones included. A missing
			// method or a non-String return ends up wrapped in a RuntimeException.
			return (String) getClass().getMethod(methodName.toString()).invoke(this);
		} catch (InvocationTargetException e) {
			// Passes on the invoked method's own exception as the cause, not the reflection
			// wrapper.
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 直接输出文本，返回 null（不再经过 result）
	 */
	protected String render(String text, String contentType) {
		// Takes the response of the current Struts invocation, so it only works while an action is
		// running.
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType(contentType);
		// The encoding is set before getWriter, which is what makes the writer produce UTF-8.
		response.setCharacterEncoding("UTF-8");
		try {
			response.getWriter().write(text);
			response.getWriter().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Kept out of JSON result output, as is getAdminTemplatePath.
	 */
	@JSON(serialize = false)
	public String getDomain() {
		return contextProvider.getDomain();
	}

	@JSON(serialize = false)
	public String getAdminTemplatePath() {
		return "/WEB-INF/lanririx/template/lanririx/admin/default";
	}

	/**
	 * 当前访问地址，未设置时取过滤器存入会话的 "_current_url"
	 */
	public String getCurrentUrl() {
		// A URL set on the action takes precedence. Otherwise the session value is returned, which
		// may be null.
		if (currentUrl == null) {
			return (String) contextProvider.getSessionAttribute("_current_url");
		}
		return currentUrl;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long[] getIds() {
		return ids;
	}

	public void setIds(Long[] ids) {
		this.ids = ids;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public LanririxPager<T> getPager() {
		return pager;
	}

	public void setPager(LanririxPager<T> pager) {
		this.pager = pager;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public List<T> getRoots() {
		return roots;
	}

	public void setRoots(List<T> roots) {
		this.roots = roots;
	}

	public boolean isAjax() {
		return ajax;
	}

	public void setAjax(boolean ajax) {
		this.ajax = ajax;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Integer getWindow() {
		return window;
	}

	public void setWindow(Integer window) {
		this.window = window;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEm() {
		return em;
	}

	public void setEm(String em) {
		this.em = em;
	}
}
