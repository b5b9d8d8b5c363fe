/*
 * Front-end menu action that pages menus through the service and renders them with a template
 * resolved by the template adapter. Its main method separately loads the Spring context from two
 * classpath XML files, gets the menu service bean by name, and saves one menu per name in a fixed
 * list.
 */
package com.lanririx.ums.menu.web.action;

import com.lanririx.page.template.web.adapter.LanririxTemplateAdapter;
import com.lanririx.ums.base.LanririxBaseUmsFrontAction;
import com.lanririx.ums.menu.entity.LanririxMemberMenu;
import com.lanririx.ums.menu.service.LanririxMemberMenuService;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.stereotype.Controller;

/**
 * 网站权限菜单（本网站内的各个功能组成的树形菜单）前台 提交表单Action
 */
@Scope("prototype")
@Controller("lanririx.front.ums.menuAction")
public class LanririxMemberMenuFrontAction extends LanririxBaseUmsFrontAction<LanririxMemberMenu, Long> {

	private static final long serialVersionUID = 1L;
	/** 菜单组件 Service 接口 */
	@Autowired
	private LanririxMemberMenuService menuService;
	/** 需要修改菜单组件的实体 */
	private LanririxMemberMenu menu;

	public LanririxMemberMenu getMemberMenu() {
		return menu;
	}

	public void setMemberMenu(LanririxMemberMenu menu) {
		this.menu = menu;
	}

	@Override
	public String list() {
		// Fills the inherited pager from the service's paged query, then points templatePath at
		// the adapted "/ums/menu/list.html".
		pager = menuService.findByPager(pager);
		templatePath = LanririxTemplateAdapter.getTemplatePath("/ums/menu/list.html");
		return "list";
	}

	/*------ Test ------*/
	public static void main(String[] args) {
		String config[] = { "classpath:LanririxSpringBean.xml",
				"classpath:com/lanririx/core/config/LanririxSpringBean.xml"
		};
		// Loads both bean definition files; the "classpath:" prefix makes them resolve from the
		// classpath rather than the file system.
		ApplicationContext context = new FileSystemXmlApplicationContext(config);
		System.out.println("context load finish!");

		// get session
		SessionFactory sessionFactory = (SessionFactory) context.getBean("sessionFactory");
		// The session is opened before the service bean is used; its handle is not kept.
		sessionFactory.openSession();

		// The service is fetched by its bean name rather than by type.
		LanririxMemberMenuService menuService = (LanririxMemberMenuService) context.getBean("lanririxMemberMenuServiceImpl");

		String[] strings = {"我的好友","好友动态","关注我的人","好友分组","查找好友","添加好友","黑名单","陌生人","我的短信息","发送短消息","收件箱","发件箱","回收站",
				"我的留言","留言列表","我的评论","评论列表","我的简历","预览简历","制作简历","简历模板","简历风格","我的积分","积分购买","积分兑换","在线消费","在线支付","在线充值","点卡充值","充值记录","支付记录","消费记录",
				"我的购物车","待购商品","我的订单","我购买的商品","商品订单","订单管理","待付款","已付款","已发货","交易成功","交易关闭"};
			
		// Each name becomes a menu with sort 1, system 1, website 1 and the placeholder URL
		// "/member/xxx/". None is given a parent.
		for (String string : strings) {
			LanririxMemberMenu menu = new LanririxMemberMenu();
			menu.setName(string);
			menu.setSort(1);
			menu.setSystemId(1L);
			menu.setWebsiteId(1L);
			menu.setUrl("/member/xxx/");
			menuService.save(menu);
		}
	}
}
