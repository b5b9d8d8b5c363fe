/*
 * Turns a parsed channel path into an internal forward. The LanririxPathX stored under "pathX"
 * supplies the channel id and an optional page number, which are appended to the request's own
 * query string before forwarding to /lanririx/cms/channel. Without an id nothing is forwarded and
 * false is returned.
 */
package com.lanririx.cms.channel.web;

import com.lanririx.core.url.path.bean.LanririxPathX;
import com.lanririx.framework.annotation.LanririxUrlRewritable;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.framework.web.servlet.LanririxContextX;
import com.lanririx.framework.web.servlet.LanririxUrlRewrite;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;

import org.springframework.stereotype.Component;

@Component
@LanririxUrlRewritable(name = "url", type = "channel")
public class LanririxChannelUrl implements LanririxUrlRewrite {

	public Boolean lanririx(LanririxContextX x) throws ServletException, IOException {
		Map<String, Object> map = x.getLanririx();
		LanririxPathX pathX = (LanririxPathX) map.get("pathX");
		Long channelId = pathX.getId();
		if (channelId != null) {
			String link = "/lanririx/cms/channel";

			String params = x.request.getQueryString();
			String param = "id=" + String.valueOf(channelId);
			// The original query comes before the id: query "a=1", id 5 and page 2 give
			// "?a=1&id=5&pageNo=2", and an empty query gives "?id=5&pageNo=2".
			if (LanririxStringUtil.isEmpty(params)) {
				params = "?" + param;
			} else {
				params = "?" + params + "&" + param;
			}
			if (pathX.getPageNo() != null) {
				params += "&pageNo=" + pathX.getPageNo();
			}
			link += params;
			x.request.getRequestDispatcher(link).forward(x.servletRequest, x.servletResponse);
			return true;
		}

		LanririxSOP.debug("栏目URL处理");
		return false;
	}

}
