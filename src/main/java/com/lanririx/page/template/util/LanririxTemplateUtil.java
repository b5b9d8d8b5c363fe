/*
 * Collects the files a template pulls in, starting from raw template source. Each `<#include
 * "..."/>` directive becomes an "html" entry. Its file is found relative to the including file's
 * directory, read as UTF-8, and scanned for script `src` and link `href` values, which become
 * "javascript" and "css" entries. The same scan then recurses into that file's own includes. All
 * entries go into the caller's list, which is also returned, so they come out depth-first in the
 * order they appear.
 */
package com.lanririx.page.template.util;

import com.lanririx.framework.util.print.LanririxSOP;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class LanririxTemplateUtil implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static List<LanririxTemplateFile> getIncludeHtmlPath(List<LanririxTemplateFile> htmlPaths, String path, String source) throws IOException {
		Pattern htmlPathPattern = Pattern.compile("<#include\\s*?\"(.*?)\"\\s*?/>");
		Matcher htmlPathMatcher = htmlPathPattern.matcher(source);
		// Recursive calls pass the full file path, so an ".html" path is cut back to its directory
		// to resolve includes from there; for example "/a/b/page.html" becomes "/a/b".
		if(path.endsWith(".html")) {
			path = path.substring(0, path.lastIndexOf("/"));
		}
		while (htmlPathMatcher.find()) {
			String htmlPath = htmlPathMatcher.group(1);
			LanririxTemplateFile file = new LanririxTemplateFile();
			file.setPath(htmlPath);
			file.setName(htmlPath.substring(htmlPath.lastIndexOf("/") + 1));
			file.setType("html");
			htmlPaths.add(file);
			// Each leading "../" drops one trailing segment from the base directory:
			// "../../x.html" splits into ["", "", "x.html"], length 3, so "/a/b/c" loses two
			// segments and the file read is "/a/x.html".
			String[] paths = htmlPath.split("\\.\\./");
			int length = paths.length;
			String newPath = path;
			if(length > 1) {
				for (int i = 0; i < length - 1; i++) {
					newPath = newPath.substring(0, newPath.lastIndexOf("/"));
				}
				htmlPath = paths[length - 1];
			}
			String filePath = newPath + "/" + htmlPath;
			// A missing or unreadable include throws IOException, which ends the whole scan and
			// reaches the first caller.
			String htmlSource = FileUtils.readFileToString(new File(filePath), "UTF-8");
			getIncludeJavascriptPath(htmlPaths, path, htmlSource);
			getIncludeCssPath(htmlPaths, path, htmlSource);
			// Recursion gets the included file's own path, so its nested includes resolve from its
			// directory.
			getIncludeHtmlPath(htmlPaths, filePath, htmlSource);
		}
		return htmlPaths;
	}
	
	private static List<LanririxTemplateFile> getIncludeJavascriptPath(List<LanririxTemplateFile> javascriptPaths, String path, String source) throws IOException {
		// Captures the first double-quoted src inside a script tag. The name is the text after the
		// last "/", or the whole value when there is no slash, since lastIndexOf gives -1 and +1
		// makes 0.
		Pattern javascriptPathPattern = Pattern.compile("<script.*?src=\"(.*?)\".*?>");
		Matcher javascriptPathMatcher = javascriptPathPattern.matcher(source);
		while (javascriptPathMatcher.find()) {
			String javascriptPath = javascriptPathMatcher.group(1);
			LanririxTemplateFile file = new LanririxTemplateFile();
			file.setPath(javascriptPath);
			file.setName(javascriptPath.substring(javascriptPath.lastIndexOf("/") + 1));
			file.setType("javascript");
			javascriptPaths.add(file);
		}
		return javascriptPaths;
	}
	
	private static List<LanririxTemplateFile> getIncludeCssPath(List<LanririxTemplateFile> cssPaths, String path, String source) throws IOException {
		// Any link tag with a double-quoted href is recorded as "css", whatever its rel attribute
		// says.
		Pattern cssPathPattern = Pattern.compile("<link.*?href=\"(.*?)\".*?>");
		Matcher cssPathMatcher = cssPathPattern.matcher(source);
		while (cssPathMatcher.find()) {
			String cssPath = cssPathMatcher.group(1);
			LanririxSOP.debug(cssPath);
			LanririxTemplateFile file = new LanririxTemplateFile();
			file.setPath(cssPath);
			file.setName(cssPath.substring(cssPath.lastIndexOf("/") + 1));
			file.setType("css");
			cssPaths.add(file);
		}
		LanririxSOP.debug("CSS完成");
		return cssPaths;
	}
	
	private static List<LanririxTemplateFile> getImportCssPath(List<LanririxTemplateFile> cssPaths, String path, String source) throws IOException {
		Pattern cssPathPattern = Pattern.compile("@import\\s*?url\\([\"|'|]?(.*?)[\"|']?\\)");
		Matcher cssPathMatcher = cssPathPattern.matcher(source);
		while (cssPathMatcher.find()) {
			
		}
		return null;
	}
}
