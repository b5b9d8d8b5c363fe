package com.lanririx.framework.web.servlet;

/**
 * LanriRix Servlet 时细粒度处理接口,可在调用 doGet() 和 doPost() 前根据需求进行处理
 */
public interface LanririxUrlRewrite {
	/**
	 * 优先于 doGet && doPost, 返回值为 true 则不继续执行接下来的 doGet() && doPost(), 否则继续执行
	 * 
	 * @param x
	 * @return 返回值为 true 则不继续执行接下来的 doGet() 和 doPost(), 否则继续执行
	 * @throws Exception
	 */
	public Boolean lanririx(LanririxContextX x) throws Exception;
}
