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

-- issue 12: cms — content models, channels, the 内容 admin menus, the cms tags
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
