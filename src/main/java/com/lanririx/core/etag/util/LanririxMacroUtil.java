/*
 * Scans the macro template folders of the web application and collects each <#macro> it finds.
 * Every subfolder of WEB-INF/lanririx/macro contributes its index.ftl, and getIncludeMacroFile
 * follows <#include> tags recursively from there. All results live in static fields shared by
 * every caller. getMacros turns collection on, creates the list and starts the scan.
 */
package com.lanririx.core.etag.util;

import com.lanririx.core.etag.bean.LanririxMacro;
import com.lanririx.core.etag.bean.LanririxMacroFile;
import com.lanririx.framework.util.application.LanririxApplicationUtil;
import com.lanririx.framework.util.print.LanririxSOP;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class LanririxMacroUtil {

	public static final String TYPE_FTL = "ftl";
	public static final String MACRO_REGEX = "<#macro\\s*(.*?)>";
	private static List<LanririxMacroFile> macroFiles;
	private static List<LanririxMacro> macros;
	private static Boolean isMacro = false;
	/**
	 * Holds the name of the folder currently being scanned; getIncludeMacroFile copies it into
	 * each file's type, so it has to be set before that folder is parsed.
	 */
	private static String lanririxType = "lanririx";

	public static void getLanririxMacroFiles(String type) throws IOException {
		macroFiles = new ArrayList<LanririxMacroFile>();
		String root = LanririxApplicationUtil.getApplicationRoot();
		String base = "/WEB-INF/lanririx/macro";
		String lanririxFilePath = "/lanririx/index.ftl";
		String myFilePath = "/my/index.ftl";
		// Folders are scanned only when no type is given; a non-empty type leaves macroFiles empty
		// and adds no macros.
		if (LanririxStringUtil.isEmpty(type)) {
			String path = root + base;
			File dir = new File(path);
			for (String f : dir.list()) {
				String ipath = path + "/" + f;
				lanririxType = f;
				LanririxSOP.debug("Lanririx Type : " + lanririxType);
				File folder = new File(ipath);
				if (folder.isDirectory()) {
					String filePath = ipath + "/" + "index" + "." + TYPE_FTL;
					parseFiles(filePath);
				}
			}
		}
	}

	private static void parseFiles(String filePath) throws IOException {
		File file = new File(filePath);
		String source = FileUtils.readFileToString(file, "UTF-8");
		if (file.getName().equals("index" + "." + TYPE_FTL)) {
			getIncludeMacroFile(filePath, source);
		}
		LanririxSOP.debug("############### file size : " + macroFiles.size());
	}

	/**
	 * Records one template file, harvests its macros when collection is on, then recurses into
	 * each include; after the .ftl check path holds only the containing directory, which relative
	 * include paths are resolved against.
	 */
	public static void getIncludeMacroFile(String path, String source) throws IOException {
		Pattern htmlPathPattern = Pattern.compile("<#include\\s*?\"(.*?)\"\\s*?/>");
		Matcher htmlPathMatcher = htmlPathPattern.matcher(source);
		LanririxMacroFile macroFile = new LanririxMacroFile();
		if (path.endsWith("." + TYPE_FTL)) {
			macroFile.setName(path.substring(path.lastIndexOf("/") + 1));
			path = path.substring(0, path.lastIndexOf("/"));
			macroFile.setPath(path);
		}
		macroFile.setType(TYPE_FTL);
		macroFile.setSource(source);
		macroFile.setMacroCount(0);
		macroFile.setType(lanririxType);
		if (isMacro) {

			Pattern pattern = Pattern.compile(MACRO_REGEX);
			Matcher matcher = pattern.matcher(source);

			while (matcher.find()) {
				String text = matcher.group(1);
				LanririxSOP.debug("#######" + matcher.groupCount() + "######### " + text);
				String lanririx = text;
				// The name is the text before the first space, e.g. "<#macro button label>" gives
				// "button", while "<#macro br>" has no space and keeps "br".
				if (text.indexOf(" ") != -1) {
					lanririx = text.substring(0, text.indexOf(" "));
				}
				LanririxSOP.debug(lanririx);
				LanririxMacro macro = new LanririxMacro();
				macro.setName("");
				macro.setLanririx(lanririx);
				// groupCount is the number of capture groups in MACRO_REGEX, which is 1, so a file
				// with any macro gets a count of 1 here.
				macroFile.setMacroCount(matcher.groupCount());
				macro.setMacroFile(macroFile);
				macros.add(macro);
			}
		}

		while (htmlPathMatcher.find()) {
			String htmlPath = htmlPathMatcher.group(1);
			LanririxMacroFile file = new LanririxMacroFile();
			file.setPath(htmlPath);
			file.setName(htmlPath.substring(htmlPath.lastIndexOf("/") + 1));
			file.setType(TYPE_FTL);
			file.setSource(source);
			macroFile.setMacroCount(0);
			// each leading "../" in the include path moves one directory up from the current path
			String[] paths = htmlPath.split("\\.\\./");
			int length = paths.length;
			String newPath = path;
			// Example: path /app/WEB-INF/lanririx/macro/my with include ../common/a.ftl splits
			// into ["", "common/a.ftl"], length 2, so one directory is dropped and
			// /app/WEB-INF/lanririx/macro/common/a.ftl is read.
			if (length > 1) {
				for (int i = 0; i < length - 1; i++) {
					newPath = newPath.substring(0, newPath.lastIndexOf("/"));
				}
				htmlPath = paths[length - 1];
			}
			String filePath = newPath + "/" + htmlPath;
			String htmlSource = FileUtils.readFileToString(new File(filePath), "UTF-8");
			getIncludeMacroFile(filePath, htmlSource);
		}
	}

	private static void parseMacros(LanririxMacroFile file) {
		String source = file.getSource();
		Pattern htmlPathPattern = Pattern.compile("<#macro\\s*(.*?)>");
		Matcher htmlPathMatcher = htmlPathPattern.matcher(source);
		while (htmlPathMatcher.find()) {
			String text = htmlPathMatcher.group(1);
			LanririxSOP.debug("################ " + text);
			String lanririx = text.substring(0, text.indexOf(" "));
			LanririxMacro macro = new LanririxMacro();
			macro.setName("");
			macro.setLanririx(lanririx);
			macro.setMacroFile(file);
			macros.add(macro);
		}
	}

	public static List<LanririxMacro> getMacros(String type) throws IOException {
		// The flag and a fresh list are needed before scanning, because getIncludeMacroFile adds
		// to macros only while isMacro is true.
		isMacro = true;
		macros = new ArrayList<LanririxMacro>();
		getLanririxMacroFiles(type);
		return macros;
	}
}
