package com.lanririx.file.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class LanririxFileUploadUtil {

	/**
	 * Copies the file into filePath under a generated name and returns that name.
	 */
	public static String upload(File file, String filePath, String fileName) {
		if(!new File(filePath).exists()){
			new File(filePath).mkdirs(); //多层目录需要mkdirs
		}
		
		String targetFileName = LanririxFileUtil.generateFileName(fileName);
		File target = new File(filePath, targetFileName);
		try {
			FileUtils.copyFile(file, target);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return targetFileName;
	}
}
