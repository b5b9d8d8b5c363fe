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

-- issue 9: attachments — upload folders and the 附件 menus
-- folder ids 1 and 3 are fixed by the code: 1 is the default upload folder, 3 the music folder play() reads
INSERT IGNORE INTO lanririx_file_attachment_folder (id, name, createTime, sort, parentId, websiteId, systemId) VALUES (1, '默认目录', NOW(), 1, NULL, 1, 1);
INSERT IGNORE INTO lanririx_file_attachment_folder (id, name, createTime, sort, parentId, websiteId, systemId) VALUES (3, '音乐', NOW(), 3, NULL, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (900, '附件', '', 'icon-system', 'default', 9, 1, 0, 1, NULL, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (901, '附件库', '/file/attachment/upload/?library=attachment&id=1', 'icon-system', 'default', 1, 1, 0, 1, 900, 1, 1, 1);
INSERT IGNORE INTO lanririx_privilege_menu (id, name, url, icon, mode, sort, display, expand, isLanririx, parentId, userId, websiteId, systemId) VALUES (902, '附件目录', '/file/attachment/folder-list/', 'icon-system', 'default', 2, 1, 0, 1, 900, 1, 1, 1);
