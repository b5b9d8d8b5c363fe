package com.lanririx.core.url.adapter;

/**
 * <p>标题：LanririxUrlAdapter </p>
 * <p>功能描述： Url适配</p>
 *
 */
public class LanririxUrlAdapter {

}
