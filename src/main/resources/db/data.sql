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

-- issue 11 (the IP half, joined with issue 14): the IP location method for the pages, ${lanririx_ip_location(ip)}
INSERT IGNORE INTO lanririx_core_etag (id, name, lanririx, classPath, isBean, type) VALUES (1100, 'ip location', 'lanririx_ip_location', 'com.lanririx.plugin.ip.web.method.LanririxIpLocationMethod', 0, 'method');

-- issue 14: guestbook and comments (tags, categories, admin menus)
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
