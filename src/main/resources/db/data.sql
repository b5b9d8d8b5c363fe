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

-- issue 10: members (ums): default member group, member-centre menus (code center), admin menus, member tags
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
