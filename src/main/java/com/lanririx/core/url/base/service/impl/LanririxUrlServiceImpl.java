package com.lanririx.core.url.base.service.impl;

import com.lanririx.core.url.base.service.LanririxUrlService;
import com.lanririx.framework.annotation.LanririxCacheable;
import com.lanririx.framework.annotation.LanririxCacher;
import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

/**
 * <p>标题：LanririxUrlServiceImpl </p>
 *
 */
@Service
@Transactional
@LanririxCacheable
public class LanririxUrlServiceImpl implements LanririxUrlService {
	
	@Autowired
	@Qualifier("lanririxUrlRewrite")
	private Cache urlRewriteCache;
	
	@LanririxCacher
	public void loadUrlRewriteToCache(WebApplicationContext wac) {
		Map<String, Object> map = wac.getBeansWithAnnotation(LanririxUrlRewritable.class);
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Class<?> clazz;
			try {
				// A failure for one bean is printed and skipped, so the rest of the beans still
				// load.
				clazz = LanririxSpringBean.getClass(wac, entry.getKey());
				LanririxUrlRewritable urlRewritable = clazz.getAnnotation(LanririxUrlRewritable.class);
				// Keys are "name.type". A duplicate pair keeps whichever bean is put last, which
				// follows the map's iteration order.
				urlRewriteCache.put(new Element(urlRewritable.name() + "." + urlRewritable.type(), entry.getValue()));
				LanririxSOP.debug("UrlRewritable：[" + urlRewritable.name() + "." + urlRewritable.type() + "]"
						+ urlRewriteCache.getKeys().size() + "个" + entry.getValue());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		Map<String, Object> map2 = wac.getBeansWithAnnotation(Controller.class);
		for (Map.Entry<String, Object> entry : map2.entrySet()) {
			Class<?> clazz;
			try {
				clazz = LanririxSpringBean.getClass(wac, entry.getKey());
				Controller controller = clazz.getAnnotation(Controller.class);
				String key = controller.value();
				// E.g. "lanririx.admin.core.updateAction" becomes "update". Alias keys never
				// contain ".", so they cannot replace a "name.type" handler in the shared cache.
				key = key.substring(key.lastIndexOf(".") + 1).replace("Action", "");
				if (LanririxStringUtil.isEmpty(key) && entry.getValue() == null)
					continue;
				urlRewriteCache.put(new Element(key, entry.getValue()));
				LanririxSOP.debug("Action别名：" + key + "@" + controller.value());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		LanririxSOP.debug("UrlRewritable缓存加载完毕！");
	}
}
