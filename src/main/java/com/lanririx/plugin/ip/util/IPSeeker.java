/*
 * Looks up the country and area for an IPv4 address in a binary IP database file that the
 * constructor reads whole into memory. getIPLocation turns the dotted address into a number, then
 * locate binary-searches the index for the matching range and checks its end address. readLocation
 * then follows the record's redirect bytes to the GBK strings. Every offset is read as a
 * little-endian value from the shared data array, which is not changed after construction.
 */
package com.lanririx.plugin.ip.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;

/**
 * 纯真 IP 地址库（QQWry 格式）查询
 * <br>
 * 文件头 8 字节：第一条和最后一条索引的偏移；索引 7 字节一条：起始 IP（4 字节）+ 记录偏移（3 字节）；
 * 记录：结束 IP（4 字节）+ 国家、地区（GBK 字符串，以 0 结尾，或 0x01/0x02 重定向）。数值均为小端。
 */
public class IPSeeker {

	public static final String FILE_NAME = "qqwry.dat";
	public static final String FILE_PATH = "/WEB-INF/lanririx/plugin/ip/";

	private static final byte REDIRECT_MODE_1 = 0x01;
	private static final byte REDIRECT_MODE_2 = 0x02;
	private static final Charset GBK = Charset.forName("GBK");

	private byte[] data;

	public IPSeeker(String fileName, String dir) {
		try {
			// On any read failure data stays null, and every later lookup answers with
			// Message.bad_ip_file for both fields.
			data = FileUtils.readFileToByteArray(new File(dir, fileName));
		} catch (IOException e) {
			data = null;
		}
	}

	/**
	 * 查询 IP 的国家和地区，不在库中的地址为未知国家、未知地区
	 */
	public IPLocation getIPLocation(String ip) {
		if (data == null || data.length < 8) {
			return new IPLocation(Message.bad_ip_file, Message.bad_ip_file);
		}
		long value = toLong(ip);
		// The -1 that toLong returns skips the search, so a malformed address reports an unknown
		// country and area without reading the index.
		long offset = value < 0 ? -1 : locate(value);
		if (offset < 0) {
			return new IPLocation(Message.unknown_country, Message.unknown_area);
		}
		// Adding 4 skips the record's 4-byte end IP and reaches the country field.
		return readLocation((int) offset + 4);
	}

	// 二分查找起始 IP 不大于 ip 的索引，再核对记录的结束 IP
	private long locate(long ip) {
		long first = readInt(0, 4), last = readInt(4, 4);
		// (last - first) / 7 is the zero-based number of the last index entry, so high is
		// inclusive. found ends as the last entry whose start IP is not above ip.
		long low = 0, high = (last - first) / 7, found = -1;
		while (low <= high) {
			long mid = (low + high) / 2;
			if (readInt((int) (first + mid * 7), 4) <= ip) {
				found = mid;
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		if (found < 0) {
			return -1;
		}
		int record = (int) readInt((int) (first + found * 7 + 4), 3);
		return ip <= readInt(record, 4) ? record : -1;
	}

	private IPLocation readLocation(int offset) {
		IPLocation location = new IPLocation();
		byte mode = data[offset];
		if (mode == REDIRECT_MODE_1) {
			int countryOffset = (int) readInt(offset + 1, 3);
			// A moved block may itself begin with a mode 2 country pointer. The area then follows
			// 4 bytes on, past the mode byte and the 3-byte pointer.
			if (data[countryOffset] == REDIRECT_MODE_2) {
				location.setCountry(readString((int) readInt(countryOffset + 1, 3)));
				location.setArea(readArea(countryOffset + 4));
			} else {
				location.setCountry(readString(countryOffset));
				// For an inline country, its length including the zero byte gives the start of the
				// area. Two text bytes plus the terminator put the area 3 bytes on.
				location.setArea(readArea(countryOffset + stringLength(countryOffset)));
			}
		} else if (mode == REDIRECT_MODE_2) {
			location.setCountry(readString((int) readInt(offset + 1, 3)));
			location.setArea(readArea(offset + 4));
		} else {
			location.setCountry(readString(offset));
			location.setArea(readArea(offset + stringLength(offset)));
		}
		return location;
	}

	private String readArea(int offset) {
		byte mode = data[offset];
		if (mode == REDIRECT_MODE_1 || mode == REDIRECT_MODE_2) {
			int areaOffset = (int) readInt(offset + 1, 3);
			// A zero area pointer means no area is stored.
			return areaOffset == 0 ? Message.unknown_area : readString(areaOffset);
		}
		return readString(offset);
	}

	// 以 0 结尾的 GBK 字符串
	private String readString(int offset) {
		int end = offset;
		while (end < data.length && data[end] != 0) {
			end++;
		}
		return new String(data, offset, end - offset, GBK);
	}

	// 字符串连同结尾 0 的字节数
	private int stringLength(int offset) {
		int end = offset;
		while (end < data.length && data[end] != 0) {
			end++;
		}
		return end - offset + 1;
	}

	private long readInt(int offset, int bytes) {
		long value = 0;
		for (int i = bytes - 1; i >= 0; i--) {
			// & 0xFF undoes Java's signed bytes. With bytes=3, the bytes 0x01 0x02 0x03 give
			// 0x030201.
			value = (value << 8) | (data[offset + i] & 0xFF);
		}
		return value;
	}

	// "a.b.c.d" 转为整数，非 IPv4 地址返回 -1
	private static long toLong(String ip) {
		String[] parts = ip == null ? new String[0] : ip.trim().split("\\.");
		if (parts.length != 4) {
			return -1;
		}
		long value = 0;
		for (String part : parts) {
			try {
				int n = Integer.parseInt(part);
				if (n < 0 || n > 255) {
					return -1;
				}
				value = (value << 8) | n;
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return value;
	}
}
