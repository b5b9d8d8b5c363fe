/*
 * Static helpers for upload handling: parsing extension lists, formatting byte counts, splitting
 * names and paths, generating file names, listing and deleting files, probing remote sizes and
 * unpacking archives. The name helpers treat both backslash and slash as separators, and
 * getExtNoPoint goes through getFileName, so dots in directory names are ignored. unpack relies on
 * isInDirectory to refuse archive entries outside the target, and getLength calls isPublicUrl
 * before any connection is opened.
 */
package com.lanririx.file.util;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

/**
 * 文件工具
 */
public class LanririxFileUtil {

	private static final String[] IMAGE_EXTS = { "jpg", "jpeg", "gif", "png", "bmp" };

	/** "*.jpg;*.jpeg;" → {"jpg","jpeg"} */
	public static String[] getFileExts(String fileTypes) {
		List<String> exts = new ArrayList<String>();
		if (fileTypes != null) {
			// Each piece is trimmed, stripped of "*." and lower-cased, and empty pieces and
			// repeats are dropped, so "*.JPG; *.jpg;;*.png" gives {"jpg","png"}. A null input
			// gives an empty array.
			for (String type : fileTypes.split(";")) {
				String ext = type.trim().replace("*.", "").toLowerCase();
				if (ext.length() > 0 && !exts.contains(ext)) {
					exts.add(ext);
				}
			}
		}
		return exts.toArray(new String[exts.size()]);
	}

	public static String countFileSize(long size) {
		// Binary units with at most two decimals, using the default locale's decimal separator:
		// 500 gives 500B, 1536 gives 1.5KB and 1048576 gives 1MB.
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	public static String countFileSize(String filePath) {
		// File.length() is 0 for a missing file, so a bad path reports 0B.
		return countFileSize(new File(filePath).length());
	}

	public static boolean isValidImage(String ext) {
		for (String e : IMAGE_EXTS) {
			// Pass the extension without its dot; matching ignores case, and a null extension
			// returns false.
			if (e.equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	/** 扩展名（不含点），没有时为 "" */
	public static String getExtNoPoint(String fileName) {
		if (fileName == null) {
			return "";
		}
		// The last path segment is taken first, so "a.b/c" gives "" and "x.tar.gz" gives "gz".
		String name = getFileName(fileName);
		int i = name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i + 1);
	}

	/** 去掉扩展名的文件名 */
	public static String getNotExtName(String fileName) {
		String name = getFileName(fileName);
		// A name such as ".hidden" becomes "", because the dot at index 0 is taken as the
		// extension separator.
		int i = name.lastIndexOf('.');
		return i < 0 ? name : name.substring(0, i);
	}

	/** 路径或地址的最后一段 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		String p = path.replace('\\', '/');
		// lastIndexOf returns -1 when there is no separator, so +1 keeps the whole string; a path
		// ending in a separator gives "".
		return p.substring(p.lastIndexOf('/') + 1);
	}

	/** 上一级目录，不带结尾的 / */
	public static String getLastBeforePath(String path) {
		// path must be non-null; a\b\c.txt gives a/b, and a bare name gives "".
		String p = path.replace('\\', '/');
		int i = p.lastIndexOf('/');
		return i < 0 ? "" : p.substring(0, i);
	}

	/** 唯一的文件名，保留扩展名 */
	public static String generateFileName(String fileName) {
		String ext = getExtNoPoint(fileName);
		// The current second plus the first 8 hex digits of a random UUID, so calls within the
		// same second still differ with high probability. The extension is lower-cased.
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ UUID.randomUUID().toString().replace("-", "").substring(0, 8);
		return ext.length() == 0 ? name : name + "." + ext.toLowerCase();
	}

	/** 显示用的别名：日期(pattern) + 随机数(0..n) + 扩展名 */
	public static String generateFileName(String fileName, int n, String pattern) {
		String ext = getExtNoPoint(fileName);
		// The random suffix lies in 0..n inclusive, so names can collide. n must be at least 0 and
		// below Integer.MAX_VALUE for nextInt to accept n + 1. The extension keeps its case.
		String name = new SimpleDateFormat(pattern).format(new Date()) + new Random().nextInt(n + 1);
		return ext.length() == 0 ? name : name + "." + ext;
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		// Only regular files are deleted; a directory or a missing path returns false.
		return file.isFile() && file.delete();
	}

	/** 删除文件或目录 */
	public static boolean delete(String path) {
		// Removes directories recursively and returns false instead of throwing.
		return FileUtils.deleteQuietly(new File(path));
	}

	/** 文件是否在目录之下（比较规范路径），取不到规范路径时为 false */
	public static boolean isInDirectory(String dir, String path) {
		try {
			// Canonical paths resolve ".." and symbolic links before the comparison. The appended
			// separator keeps a sibling such as /up2 from matching /up, and means dir itself does
			// not count as inside.
			return new File(path).getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public static void copyFileAll(String src, String target) throws IOException {
		FileUtils.copyFile(new File(src), new File(target));
	}

	/** 子目录名 */
	public static List<String> getDirName(String dir) {
		List<String> names = new ArrayList<String>();
		// A missing or unreadable directory gives null, which yields an empty list.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					names.add(file.getName());
				}
			}
		}
		return names;
	}

	/** 目录下（含子目录）扩展名匹配的文件 */
	public static Collection<File> listFiles(String dir, String[] exts) {
		File d = new File(dir);
		if (!d.isDirectory()) {
			return new ArrayList<File>();
		}
		List<String> all = new ArrayList<String>();
		// The upper-case form is added because FileUtils matches suffixes case-sensitively; a
		// mixed form such as "Jpg" still matches neither.
		for (String ext : exts) {
			all.add(ext);
			all.add(ext.toUpperCase());
		}
		return FileUtils.listFiles(d, all.toArray(new String[all.size()]), true);
	}

	public static long sizeofDirectory(String dir) {
		File d = new File(dir);
		// A missing path or a plain file gives 0 instead of reaching sizeOfDirectory.
		return d.isDirectory() ? FileUtils.sizeOfDirectory(d) : 0L;
	}

	/** 目录下扩展名匹配的文件名 */
	public static List<String> getDirectoryFileNameByExt(String dir, String[] exts) {
		List<String> names = new ArrayList<String>();
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				// Only direct children are checked. The file's extension is lower-cased but exts
				// is not, so exts must be given in lower case.
				String ext = getExtNoPoint(file.getName()).toLowerCase();
				for (String e : exts) {
					if (file.isFile() && e.equals(ext)) {
						names.add(file.getName());
						break;
					}
				}
			}
		}
		return names;
	}

	/** 地址的主机是否只解析为公网地址（不是回环、内网、链路本地、任意本地或组播地址） */
	public static boolean isPublicUrl(String url) {
		try {
			// Every resolved address must be public, so a single loopback or private answer gives
			// false; a malformed URL or a failed lookup also gives false.
			for (InetAddress address : InetAddress.getAllByName(new URL(url).getHost())) {
				if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress()
						|| address.isAnyLocalAddress() || address.isMulticastAddress()) {
					return false;
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 远程文件大小（字节），取不到或不是公网地址时为 0 */
	public static long getLength(String url) {
		if (!isPublicUrl(url)) {
			return 0L;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("HEAD");
			// A missing Content-Length gives -1, which is reported as 0.
			long length = conn.getContentLengthLong();
			conn.disconnect();
			return length < 0 ? 0L : length;
		} catch (IOException e) {
			return 0L;
		}
	}

	public static String getNetFileSize(String url) {
		return countFileSize(getLength(url));
	}

	/** 解压目录中上传的 .zip/.war 包到该目录，然后删除包 */
	public static void unpack(String dir) throws IOException {
		// Only archives lying directly in dir are unpacked, in listing order; a later archive
		// overwrites files of the same name from an earlier one.
		File[] files = new File(dir).listFiles();
		for (File archive : files == null ? new File[0] : files) {
			String ext = getExtNoPoint(archive.getName()).toLowerCase();
			if (!archive.isFile() || !(ext.equals("zip") || ext.equals("war"))) {
				continue;
			}
			ZipFile zip = new ZipFile(archive);
			try {
				for (ZipEntry entry : Collections.list(zip.entries())) {
					File target = new File(dir, entry.getName());
					// An entry such as ../x aborts with IOException before it is written; entries
					// already extracted remain, and the archive is kept.
					if (!isInDirectory(dir, target.getPath())) {
						throw new IOException("包中的文件不在目录之下：" + entry.getName());
					}
					if (entry.isDirectory()) {
						target.mkdirs();
					} else {
						// Parent directories are created as needed, so entries that come before
						// their directory entry still extract.
						FileUtils.copyInputStreamToFile(zip.getInputStream(entry), target);
					}
				}
			} finally {
				// Closing in finally releases the archive even when an entry fails.
				zip.close();
			}
			// Deletion happens only after every entry has been extracted.
			archive.delete();
		}
	}
}
