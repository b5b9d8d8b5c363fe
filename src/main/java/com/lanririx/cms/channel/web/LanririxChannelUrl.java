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

	public Boolean lanririx(LanririxContextX request) throws ServletException, IOException {
		Map<String, Object> map = request.getLanririx();
		LanririxPathX pathX = (LanririxPathX) map.get("pathX");
		Long channelId = pathX.getId();
		if (channelId != null) {
			String link = "/lanririx/cms/channel";

			String params = request.request.getQueryString();
			String param = "id=" + String.valueOf(channelId);
			if (LanririxStringUtil.isEmpty(params)) {
				params = "?" + param;
			} else {
				params = "?" + params + "&" + param;
			}
			if (pathX.getPageNo() != null) {
				params += "&pageNo=" + pathX.getPageNo();
			}
			link += params;
			request.request.getRequestDispatcher(link).forward(request.servletRequest, request.servletResponse);
			return true;
		}

		LanririxSOP.debug("栏目URL处理");
		return false;
	}

}
