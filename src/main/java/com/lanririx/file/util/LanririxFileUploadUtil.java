package com.lanririx.file.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class LanririxFileUploadUtil {

	/**
	 * Copies the file into filePath under a generated name and returns that name; a failed copy throws.
	 */
	public static String upload(File file, String filePath, String fileName) throws IOException {
		// Missing parent folders are created in one call.
		if(!new File(filePath).exists()){
			new File(filePath).mkdirs(); //多层目录需要mkdirs
		}
		
		// The stored file takes the generated name, not fileName; callers must keep the returned
		// name.
		String targetFileName = LanririxFileUtil.generateFileName(fileName);
		File target = new File(filePath, targetFileName);
		FileUtils.copyFile(file, target);
		
		return targetFileName;
	}
}
