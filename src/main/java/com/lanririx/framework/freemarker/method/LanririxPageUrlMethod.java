/*
 * FreeMarker method that builds the URL for a given page number for pagination links. It reads the
 * request and an optional session attribute "_current_url", whose last path segment is kept as a
 * trailing part. When that attribute is present and the request carries an "id" parameter, the
 * page number is written into the stored URL's query string instead. Otherwise the page number
 * goes into the last remaining path segment as a "-N" suffix, and page 1 uses the bare segment.
 */
package com.lanririx.framework.freemarker.method;

import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName LanririxPageUrlMethod
 * @Desp 分页URL的动态生成Method
 *
 */
public class LanririxPageUrlMethod implements TemplateMethodModel {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(LanririxPageUrlMethod.class);

    public Object exec(List params) throws TemplateModelException {
        // The first argument must be a numeric String; anything else makes the cast or the parse
        // throw.
        int pageNo = Integer.parseInt((String) params.get(0));
        HttpServletRequest request = ServletActionContext.getRequest();

        String currentUrl = (String) request.getSession().getAttribute("_current_url");
        String uri = currentUrl;

        if (uri == null) {
            uri = request.getRequestURL().toString();
        } else {
            // Drops the stored URL's last segment, which is kept separately below as ps.
            uri = uri.substring(0, uri.lastIndexOf("/"));
        }

        // Example: uri "/news/list-3" gives prefix "/news/" and suffix "list-3".
        String prefixUri = uri.substring(0, uri.lastIndexOf("/") + 1);
        String suffixUri = uri.substring(uri.lastIndexOf("/") + 1);
        String ps = currentUrl == null ? "" : currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
        if (LanririxStringUtil.isNotEmpty(ps)) {
            Map<String, Object> map = request.getParameterMap();

            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                if (entry.getKey().equals("id")) {
                    if (entry.getValue() != null) {
                        // Sets every "pageNo=" followed by digits to the new number; if the URL
                        // has none, "&pageNo=N" is appended.
                        String url = currentUrl.replaceAll("(pageNo=)\\d*", "$1" + pageNo);
                        if (!url.contains("pageNo=")) {
                            url += ("&pageNo=" + pageNo);
                        }
                        return url;
                    }
                }
            }
        }
        // Example: page 1 turns "list-3" or "list" into "list/", and page 4 turns either into
        // "list-4/".
        if (pageNo == 1) {
            if (suffixUri.matches(".*-\\d+")) {
                suffixUri = suffixUri.replaceAll("-\\d+$", "") + "/";
            } else {
                suffixUri += "/";
            }
        } else {
            if (suffixUri.matches(".*-\\d+")) {
                suffixUri = suffixUri.replaceAll("-\\d+$", "-" + pageNo) + "/";
            } else {
                suffixUri += "-" + pageNo + "/";
            }
        }
        return prefixUri + suffixUri + ps;
    }

}
