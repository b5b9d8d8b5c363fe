/*
 * Template directive that looks up one picture album and exposes it to the template under var,
 * which defaults to "picture". When both flag and channelId are given, it asks the service for the
 * neighbouring album in that channel, using status (default "passed") and mode (default 1).
 * Otherwise it loads the album by id, whatever its status. The parameters are kept in instance
 * fields between calls.
 */
package com.lanririx.content.picture.web.directive;

import com.lanririx.cms.channel.service.LanririxChannelService;
import com.lanririx.cms.content.web.directive.LanririxAbstractContentDirective;
import com.lanririx.content.picture.entity.LanririxPicture;
import com.lanririx.content.picture.service.LanririxPictureService;
import com.lanririx.framework.freemarker.util.LanririxTemplateDirectiveModelUtil;
import com.lanririx.framework.spring.LanririxSpringBean;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.core.Environment;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.util.Map;

/**
 * 
 * <b>功能：</b>图集标签<br>
 */
public class LanririxPictureDirective extends LanririxAbstractContentDirective {
	/**
	 * Both services are fetched from the Spring context by bean name when the directive is
	 * created.
	 */
	private LanririxPictureService pictureService = (LanririxPictureService) LanririxSpringBean.getBean("lanririxPictureServiceImpl");
	private LanririxChannelService channelService = (LanririxChannelService) LanririxSpringBean.getBean("lanririxChannelServiceImpl");
	private static final String PARAM_FLAG = "flag";// 以上一篇、下一篇的方式
	private static final String PARAM_STATUS = "status";// 状态
	private static final String PARAM_MODE = "mode";
	private String status = null;
	private String var = null;
	private Integer mode = null;
	private String flag = null;

	/**
	 * 
	 * <b>功能：</b>具体业务<br>
	 * 
	 * @param env
	 *            环境处理
	 * @param params
	 *            参数
	 * @param loopVars
	 * @param body
	 *            标签主体
	 */
	@SuppressWarnings({ "rawtypes" })
	public void execute(Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body) throws TemplateException, IOException {
		env.getOut();
		channelId = LanririxTemplateDirectiveModelUtil.getLong("channelId", params);// 栏目编号
		id = LanririxTemplateDirectiveModelUtil.getLong("id", params);// 此处的ID为图集编号
		status = LanririxTemplateDirectiveModelUtil.getString(PARAM_STATUS, params);// 状态，默认passed
		flag = LanririxTemplateDirectiveModelUtil.getString(PARAM_FLAG, params);// 以上一篇、下一篇的方式
		var = LanririxTemplateDirectiveModelUtil.getString("var", params);// 临时变量
		mode = LanririxTemplateDirectiveModelUtil.getInteger(PARAM_MODE, params);// 上下篇分页类型，默认1
		if (LanririxStringUtil.isEmpty(var)) {
			var = "picture";
		}
		if (LanririxStringUtil.isEmpty(status)) {
			status = "passed";
		}
		if (mode == null) {
			mode = 1;
		}
		LanririxPicture picture = null;
		// Without an id the picture stays null, and the template variable is still set to that
		// wrapped null.
		if (id != null) {
			if (LanririxStringUtil.isNotEmpty(flag) && channelId != null) {
				picture = pictureService.findPictureByChannelIdPrevNext(status, flag, channelId, id, getSiteId(), mode, channelService);
			} else {
				picture = pictureService.findById(id);
			}
		}
		env.setVariable(var, BeansWrapper.BEANS_WRAPPER.wrap(picture));
		if (body != null) {
			// channelId, status and flag are cleared only after a body renders; id, var and mode
			// keep their values in the fields until the next call reads its parameters.
			body.render(env.getOut());
			// 设置参数为NULL
			channelId = null;
			status = null;
			flag = null;
			picture = null;
		}
	}
}
