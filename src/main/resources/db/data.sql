-- The rows the program needs, run at every start after Hibernate made the tables.
-- INSERT IGNORE with explicit ids: a restart keeps what users changed.

-- the site, its system, and the domain that leads to them
INSERT IGNORE INTO lanririx_core_website (id, name, code, url, sort, type, createTime, parentId) VALUES (1, 'Lanririx', 'main', 'http://localhost:8080', 1, 1, NOW(), NULL);
INSERT IGNORE INTO lanririx_core_system (id, name, code, type, lanririx) VALUES (1, 'CMS', 'cms', 'default', 'cms');
INSERT IGNORE INTO lanririx_core_config (id, ecode, etype, egroup, name, value, websiteId, systemId) VALUES (1, 'website', 'url', 'base', 'domain', 'localhost', 1, 1);
INSERT IGNORE INTO lanririx_core_config (id, ecode, etype, egroup, name, value, websiteId, systemId) VALUES (2, 'system', 'context', 'base', 'port', '8080', 1, 1);
INSERT IGNORE INTO lanririx_core_config (id, ecode, etype, egroup, name, value, websiteId, systemId) VALUES (3, 'system', 'context', 'base', 'contextPath', '/', 1, 1);

-- the Freemarker tags the pages use
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1, 'website', 'lanririx_website', 'com.lanririx.core.website.web.driective.LanririxWebsiteDirective', 0, 'directive');

-- the administrator (id 1 passes every permission check), password "admin" as LanririxPasswordEncoder stores it: MD5 hex
INSERT IGNORE INTO lanririx_privilege_user (id, username, password, email, enabled, loginCount, registerTime, websiteId, systemId) VALUES (1, 'admin', MD5('admin'), 'admin@localhost', 1, 0, NOW(), 1, 1);

-- the menus of the admin frame: a root menu, and child menus that point at admin pages (url after /lanririx/admin)
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1, '系统', '', 'icon-system', 'default', 1, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (2, '欢迎', '/welcome/', 'icon-system', 'default', 1, 1, 0, 1, 1, 1, 1, 1);

-- menus of the core pages (websites and their configuration, systems and server information, tags and macros, access values)
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (800, '站点与系统', '', 'icon-system', 'default', 80, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (801, '站点管理', '/core/website/list/', 'icon-system', 'default', 1, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (802, '基础配置', '/core/website/base-config/', 'icon-system', 'default', 2, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (803, '高级配置', '/core/website/advance-config/', 'icon-system', 'default', 3, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (804, '系统管理', '/core/system/list/', 'icon-system', 'default', 4, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (805, '服务器信息', '/core/system/information/', 'icon-system', 'default', 5, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (806, '指令标签', '/core/etag/directive-list/', 'icon-system', 'default', 6, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (807, '方法标签', '/core/etag/method-list/', 'icon-system', 'default', 7, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (808, '宏', '/core/etag/macro-list/', 'icon-system', 'default', 8, 1, 0, 1, 800, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (809, '存取值', '/core/access/list/', 'icon-system', 'default', 9, 1, 0, 1, 800, 1, 1, 1);

-- menus, permissions, roles and organizations: a root menu and a child menu for each list page
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (700, '权限管理', '', 'icon-system', 'default', 2, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (701, '菜单管理', '/privilege/menu/list/', 'icon-system', 'default', 1, 1, 0, 1, 700, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (702, '权限设置', '/privilege/permission/list/', 'icon-system', 'default', 2, 1, 0, 1, 700, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (703, '角色管理', '/privilege/role/list/', 'icon-system', 'default', 3, 1, 0, 1, 700, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (704, '组织机构', '/privilege/organization/list/', 'icon-system', 'default', 4, 1, 0, 1, 700, 1, 1, 1);

-- modules, plugins, templates: the module and plugin tags, a module and a plugin the home page tests,
-- the template solution "default" (the folder the template actions write to) and the template type "content", admin menus
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1600, 'module', 'lanririx_module', 'com.lanririx.core.module.web.directive.LanririxModuleDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1601, 'plugin', 'lanririx_plugin', 'com.lanririx.core.plugin.web.directive.LanririxPluginDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_module (id, name, code, disabled) VALUES (1600, '友情链接', 'friendlink', 0);
INSERT IGNORE INTO lanririx_core_plugin (id, name, code, disabled) VALUES (1600, 'IP地址', 'ip', 0);
INSERT IGNORE INTO lanririx_page_template_solution (id, name, path) VALUES (1600, 'default', 'default');
INSERT IGNORE INTO lanririx_page_template_type (id, name, code, websiteId, systemId) VALUES (1600, '内容', 'content', 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1600, '扩展与模板', '', 'icon-system', 'default', 16, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1601, '模块', '/core/module/list/', 'icon-system', 'default', 1, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1602, '插件', '/core/plugin/list/', 'icon-system', 'default', 2, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1603, '插件类型', '/core/plugin/type-list/', 'icon-system', 'default', 3, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1604, '模板', '/page/template/list/', 'icon-system', 'default', 4, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1605, '模板方案', '/page/template/solution-list/', 'icon-system', 'default', 5, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1606, '模板类型', '/page/template/type-list/', 'icon-system', 'default', 6, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1607, '模板样式', '/page/template/style-list/', 'icon-system', 'default', 7, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1608, '系统更新', '/core/update/system/', 'icon-system', 'default', 8, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1609, '自动更新', '/core/update/auto/', 'icon-system', 'default', 9, 1, 0, 1, 1600, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1610, '下载更新', '/core/update/download/', 'icon-system', 'default', 10, 1, 0, 1, 1600, 1, 1, 1);

-- friend links (a category, the two tags, the admin menus)
INSERT IGNORE INTO lanririx_module_friendlink_category (id, name, websiteId, systemId) VALUES (1500, '合作伙伴', 1, 1);
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1500, 'friendlink list', 'lanririx_friendlink_list', 'com.lanririx.module.friendlink.web.directive.LanririxFriendlinkListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1501, 'friendlink category list', 'lanririx_friendlink_category_list', 'com.lanririx.module.friendlink.web.directive.LanririxFriendlinkCategoryListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1500, '友情链接', '', 'icon-module', 'default', 15, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1501, '友情链接', '/module/friendlink/list/', 'icon-module', 'default', 1, 1, 0, 1, 1500, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1502, '友情链接分类', '/module/friendlink/category-list/', 'icon-module', 'default', 2, 1, 0, 1, 1500, 1, 1, 1);

-- members (ums): default member group, member-centre menus (code center), admin menus, member tags
INSERT IGNORE INTO lanririx_ums_member_group (id, name, createDate, isLanririx, sort, websiteId, systemId) VALUES (1000, '普通会员', NOW(), 1, 10, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1010, '会员中心', 'center', '/member/center/', 1, NULL, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1011, '个人资料', NULL, '/member/profile/', 1, 1010, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1012, '隐私设置', NULL, '/member/privacy/', 2, 1010, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1013, '头像', NULL, '/member/avatar/', 3, 1010, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1014, '修改密码', NULL, '/member/password/', 4, 1010, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1015, '修改邮箱', NULL, '/member/email/', 5, 1010, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1016, '退出', NULL, '/member/logout/', 6, 1010, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1020, '会员', '', 'icon-system', 'default', 10, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1021, '会员管理', '/ums/member/list/', 'icon-system', 'default', 1, 1, 0, 1, 1020, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1022, '会员组', '/ums/member/group-list/', 'icon-system', 'default', 2, 1, 0, 1, 1020, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1023, '会员中心菜单', '/ums/menu/list/', 'icon-system', 'default', 3, 1, 0, 1, 1020, 1, 1, 1);
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1030, 'member', 'lanririx_member', 'com.lanririx.ums.member.web.directive.LanririxMemberDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1031, 'member list', 'lanririx_member_list', 'com.lanririx.ums.member.web.directive.LanririxMemberListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1032, 'member page', 'lanririx_member_page', 'com.lanririx.ums.member.web.directive.LanririxMemberPageDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1033, 'member menu list', 'lanririx_member_menu_list', 'com.lanririx.ums.menu.web.directive.LanririxMemberMenuListDirective', 0, 'directive');

-- attachments — upload folders and the 附件 menus
-- folder ids 1 and 3 are fixed by the code: 1 is the default upload folder, 3 the music folder play() reads
INSERT IGNORE INTO lanririx_file_attachment_folder (id, name, createTime, sort, parentId, websiteId, systemId) VALUES (1, '默认目录', NOW(), 1, NULL, 1, 1);
INSERT IGNORE INTO lanririx_file_attachment_folder (id, name, createTime, sort, parentId, websiteId, systemId) VALUES (3, '音乐', NOW(), 3, NULL, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (900, '附件', '', 'icon-system', 'default', 9, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (901, '附件库', '/file/attachment/upload/?library=attachment&id=1', 'icon-system', 'default', 1, 1, 0, 1, 900, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (902, '附件目录', '/file/attachment/folder-list/', 'icon-system', 'default', 2, 1, 0, 1, 900, 1, 1, 1);

-- e-mail plugin: admin menus for the SMTP settings and the send form
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1150, '邮件', '', 'icon-system', 'default', 11, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1151, '邮件设置', '/plugin/email/config/', 'icon-system', 'default', 1, 1, 0, 1, 1150, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1152, '发送邮件', '/plugin/email/send/', 'icon-system', 'default', 2, 1, 0, 1, 1150, 1, 1, 1);

-- cms — content models, channels, the 内容 admin menus, the cms tags
INSERT IGNORE INTO lanririx_cms_model (id, name, code, description, sort, startIndex, indexUrl, templateFolder, enable) VALUES (1200, '新闻', 'news', '新闻模型', 1, 0, '', 'news', 1);
INSERT IGNORE INTO lanririx_cms_model (id, name, code, description, sort, startIndex, indexUrl, templateFolder, enable) VALUES (1201, '图片', 'picture', '图片模型', 2, 0, '', 'picture', 1);
INSERT IGNORE INTO lanririx_cms_channel (id, name, code, directory, path, description, content, sort, type, isMenu, target, disabled, siteId, modelId, parentId) VALUES (1200, '新闻', 'news', 'news', 'news', '新闻栏目', NULL, 1, 0, 1, '_self', 0, 1, 1200, NULL);
INSERT IGNORE INTO lanririx_cms_channel (id, name, code, directory, path, description, content, sort, type, isMenu, target, disabled, siteId, modelId, parentId) VALUES (1201, '图片', 'picture', 'picture', 'picture', '图片栏目', NULL, 2, 0, 1, '_self', 0, 1, 1201, NULL);
INSERT IGNORE INTO lanririx_cms_channel (id, name, code, directory, path, description, content, sort, type, isMenu, target, disabled, siteId, modelId, parentId) VALUES (1202, '关于', 'about', 'about', 'about', '关于我们', '<p>Lanririx 内容管理系统。</p>', 3, 1, 1, '_self', 0, 1, NULL, NULL);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1200, '内容', '', 'icon-system', 'default', 2, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1201, '栏目', '/cms/channel/list/', 'icon-system', 'default', 1, 1, 0, 1, 1200, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1202, '模型', '/cms/model/list/', 'icon-system', 'default', 2, 1, 0, 1, 1200, 1, 1, 1);
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1200, 'channel', 'lanririx_channel', 'com.lanririx.cms.channel.web.directive.LanririxChannelDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1201, 'channel_list', 'lanririx_channel_list', 'com.lanririx.cms.channel.web.directive.LanririxChannelListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1202, 'model', 'lanririx_model', 'com.lanririx.cms.model.web.directive.LanririxModelDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1203, 'model_list', 'lanririx_model_list', 'com.lanririx.cms.model.web.directive.LanririxModelListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1204, 'content', 'lanririx_content', 'com.lanririx.cms.content.web.directive.LanririxContentDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1205, 'content_list', 'lanririx_content_list', 'com.lanririx.cms.content.web.directive.LanririxContentListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1206, 'content_page', 'lanririx_content_page', 'com.lanririx.cms.content.web.directive.LanririxContentPageDirective', 0, 'directive');

-- the IP location method for the pages, ${lanririx_ip_location(ip)}
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1100, 'ip location', 'lanririx_ip_location', 'com.lanririx.plugin.ip.web.method.LanririxIpLocationMethod', 0, 'method');

-- guestbook and comments (tags, categories, admin menus)
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1400, 'guestbook list', 'lanririx_guestbook_list', 'com.lanririx.ims.guestbook.web.directive.LanririxGuestbookListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1401, 'guestbook page', 'lanririx_guestbook_page', 'com.lanririx.ims.guestbook.web.directive.LanririxGuestbookPageDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1402, 'comment list', 'lanririx_comment_list', 'com.lanririx.ims.comment.web.directive.LanririxCommentListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_ims_guestbook_category (id, name, isLanririx, websiteId, systemId) VALUES (1400, '默认留言', 1, 1, 1);
-- id 1 is fixed by the code: a comment published without a known category code goes to category 1 (LanririxCommentFrontAction.publish);
-- type names the content tag lanririx_<type> that the comment list shows each comment's target with
INSERT IGNORE INTO lanririx_ims_comment_category (id, name, code, type, isLanririx, websiteId, systemId) VALUES (1, '新闻评论', 'news', 'news', 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1400, '互动', '', 'icon-system', 'default', 14, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1401, '留言管理', '/ims/guestbook/list/', 'icon-system', 'default', 1, 1, 0, 1, 1400, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1402, '留言分类', '/ims/guestbook/category-list/', 'icon-system', 'default', 2, 1, 0, 1, 1400, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1403, '评论管理', '/ims/comment/list/', 'icon-system', 'default', 3, 1, 0, 1, 1400, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1404, '评论分类', '/ims/comment/category-list/', 'icon-system', 'default', 4, 1, 0, 1, 1400, 1, 1, 1);

-- content — the news and picture tags (names fixed by the content tags: lanririx_{model}, _list, _page), the news and picture admin menus, the member-centre menu of the member galleries
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1300, 'news', 'lanririx_news', 'com.lanririx.content.news.web.directive.LanririxNewsDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1301, 'news_list', 'lanririx_news_list', 'com.lanririx.content.news.web.directive.LanririxNewsListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1302, 'news_page', 'lanririx_news_page', 'com.lanririx.content.news.web.directive.LanririxNewsPageDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1303, 'picture', 'lanririx_picture', 'com.lanririx.content.picture.web.directive.LanririxPictureDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1304, 'picture_list', 'lanririx_picture_list', 'com.lanririx.content.picture.web.directive.LanririxPictureListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1305, 'picture_page', 'lanririx_picture_page', 'com.lanririx.content.picture.web.directive.LanririxPicturePageDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1300, '新闻', '', 'icon-system', 'default', 3, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1301, '新闻列表', '/content/news/list/', 'icon-system', 'default', 1, 1, 0, 1, 1300, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1302, '我的新闻', '/content/news/my/', 'icon-system', 'default', 2, 1, 0, 1, 1300, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1303, '新闻回收站', '/content/news/recycle-bin/', 'icon-system', 'default', 3, 1, 0, 1, 1300, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1310, '图片', '', 'icon-system', 'default', 4, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1311, '图集列表', '/content/picture/list/', 'icon-system', 'default', 1, 1, 0, 1, 1310, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1312, '我的图集', '/content/picture/my/', 'icon-system', 'default', 2, 1, 0, 1, 1310, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1313, '图集回收站', '/content/picture/recycle-bin/', 'icon-system', 'default', 3, 1, 0, 1, 1310, 1, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1320, '我的图集', NULL, '/lanririx/content/picture/list/', 7, 1010, 1, 1);
-- the member centre's menu leads to the member's own guestbook messages and comments
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1330, '我的留言', NULL, '/lanririx/ims/guestbook/my/', 8, 1010, 1, 1);
INSERT IGNORE INTO lanririx_ums_member_menu (id, name, code, url, sort, parentId, websiteId, systemId) VALUES (1331, '我的评论', NULL, '/lanririx/ims/comment/my/', 9, 1010, 1, 1);
