/*
 * Value holder for the country and area found for one IP address.
 */
package com.lanririx.plugin.ip.util;

/**
 * IP 所在地：国家和地区
 */
public class IPLocation {

	private String country;
	private String area;

	/**
	 * Both fields start as empty strings rather than null. The two-argument constructor stores
	 * whatever it is given, null included.
	 */
	public IPLocation() {
		country = area = "";
	}

	public IPLocation(String country, String area) {
		this.country = country;
		this.area = area;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
