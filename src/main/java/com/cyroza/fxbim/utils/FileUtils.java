/*
 * Reports file and folder sizes, either as a raw byte count or as a B, KB, MB or GB string with
 * two decimals.
 */
package com.cyroza.fxbim.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 获取文件大小工具类
 */
public class FileUtils {
	/**
	 * 获取文件大小
	 */
	public static String getFileSize(String fullPath) {
		String strSize = "0";
		try {
			File file = new File(fullPath);
			if (file.exists() && file.isFile()) {
				try (FileInputStream fis = new FileInputStream(file)) {
					// available() supplies the size here; a missing path, a directory or any
					// exception yields the plain string "0", not "0B".
					long longSize = fis.available();
					strSize = formetFileSize(longSize);
				}
			}
		} catch (Exception ex) {
			strSize = "0";
		}
		return strSize;
	}

	/**
	 * 格式化size单位
	 */
	public static String formetFileSize(long size) {
		String strSize = "";
		DecimalFormat df = new DecimalFormat("#.00");
		long split = 1024;
		if (size == 0) {
			strSize = "0B";
		} else if (size < split) {
			strSize = df.format((double) size) + "B";
		} else if (size < split * split) {
			// Units step by 1024: 1536 bytes gives 1.5, shown as "1.50KB", and 512 bytes gives
			// "512.00B".
			strSize = df.format(size / (double) split) + "KB";
		} else if (size < split * split * split) {
			strSize = df.format(size / (double) (split * split)) + "MB";
		} else {
			strSize = df.format(size / (double) (split * split * split)) + "GB";
		}
		return strSize;
	}

	/**
	 * 获得指定文件夹的大小
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// listFiles returns null for a non-directory, so the caught exception makes the result
			// 0; an exception midway returns the partial sum.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
}
