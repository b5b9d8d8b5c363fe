/*
 * FreeMarker method that turns one IP address argument into a "country area" string. The IP
 * library path is fixed once, when the class loads, from the application root plus
 * IPSeeker.FILE_PATH. Each call then opens a new IPSeeker on that path, looks the address up and
 * joins the two parts with a space.
 */
package com.lanririx.plugin.ip.web.method;

import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;
import com.lanririx.plugin.ip.util.IPLocation;
import com.lanririx.plugin.ip.util.IPSeeker;

import freemarker.template.TemplateMethodModel;
import freemarker.template.TemplateModelException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class LanririxIpLocationMethod implements TemplateMethodModel {

	private static String filePath = LanririxApplicationUtil.getApplicationRoot() + IPSeeker.FILE_PATH;

	/**
	 * @param args:[ip]
	 */
	@Override
	public Object exec(@SuppressWarnings("rawtypes") List args) throws TemplateModelException {
		// Only a single IP argument is accepted.
		if (args.size() > 1) {
			throw new TemplateModelException("Wrong arguments!");
		}
		String ip = String.valueOf(args.get(0));// 参数ip
		// 判断IP参数是否为空，返回值
		String ipLocation = "";
		// An empty IP returns the empty string without touching the library file.
		if (LanririxStringUtil.isEmpty(ip))
			return ipLocation;

		// Used only for the debug line below; the lookup itself goes through filePath.
		String applicationRoot = LanririxApplicationUtil.getRoot();

		IPSeeker ipSeeker = new IPSeeker(IPSeeker.FILE_NAME, filePath);
		LanririxSOP.debug(applicationRoot);
		/** 调用IP类工具，获得ip所在国家和地址 */
		IPLocation ipl = ipSeeker.getIPLocation(ip);
		String country = ipl.getCountry();// 国家地址
		String area = ipl.getArea();// 区域
		try {
			// Only the country is URL-decoded as UTF-8; the area is appended as returned. If
			// decoding throws, ipLocation stays empty.
			ipLocation = URLDecoder.decode(country, "UTF-8") + " " + area;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LanririxSOP.debug(ipLocation);
		return ipLocation;
	}

	/**
	 * 查询示例 <br>
	 * <br>
	 * @throws TemplateModelException
	 */

	public static void main(String[] args) throws TemplateModelException {
		// Manual check printing country and area for a few sample addresses, with the file name
		// qqwry.dat under the same path.
		IPSeeker ip = new IPSeeker("qqwry.dat", filePath);
		LanririxSOP.debug(ip.getIPLocation("203.0.113.1").getCountry() + ":" + ip.getIPLocation("203.0.113.1").getArea());
		LanririxSOP.debug(ip.getIPLocation("203.0.113.2").getCountry() + ":" + ip.getIPLocation("203.0.113.2").getArea());
		LanririxSOP.debug(ip.getIPLocation("203.0.113.3").getCountry() + ":" + ip.getIPLocation("203.0.113.3").getArea());
		LanririxSOP.debug(ip.getIPLocation("203.0.113.4").getCountry() + ":" + ip.getIPLocation("203.0.113.4").getArea());
		LanririxSOP.debug(ip.getIPLocation("203.0.113.4").getCountry() + ":" + ip.getIPLocation("203.0.113.4").getArea());
		LanririxSOP.debug(ip.getIPLocation("203.0.113.5").getCountry() + ":" + ip.getIPLocation("203.0.113.5").getArea());
	}
}
