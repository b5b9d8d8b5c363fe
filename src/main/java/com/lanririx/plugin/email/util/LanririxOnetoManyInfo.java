package com.lanririx.plugin.email.util;

/**
 * 一封邮件发给多个收件人（群发）
 */
public class LanririxOnetoManyInfo extends LanririxMailSendProper {
}
