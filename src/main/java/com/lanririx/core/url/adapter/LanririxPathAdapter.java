package com.lanririx.core.url.adapter;

/**
 * <p>标题：LanririxPathAdapter </p>
 * <p>功能描述： 路径适配</p>
 *
 */
public class LanririxPathAdapter {

}
