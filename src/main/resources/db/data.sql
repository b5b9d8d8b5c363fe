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

-- issue 15: friend links (a category, the two tags, the admin menus)
INSERT IGNORE INTO lanririx_module_friendlink_category (id, name, websiteId, systemId) VALUES (1500, '合作伙伴', 1, 1);
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1500, 'friendlink list', 'lanririx_friendlink_list', 'com.lanririx.module.friendlink.web.directive.LanririxFriendlinkListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1501, 'friendlink category list', 'lanririx_friendlink_category_list', 'com.lanririx.module.friendlink.web.directive.LanririxFriendlinkCategoryListDirective', 0, 'directive');
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1500, '友情链接', '', 'icon-module', 'default', 15, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1501, '友情链接', '/module/friendlink/list/', 'icon-module', 'default', 1, 1, 0, 1, 1500, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (1502, '友情链接分类', '/module/friendlink/category-list/', 'icon-module', 'default', 2, 1, 0, 1, 1500, 1, 1, 1);
