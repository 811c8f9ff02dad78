package com.lorretix.platform.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 计算目录大小并格式化
 */
public class GetFileSizeUtil {
	private static GetFileSizeUtil instance = null;

	public static GetFileSizeUtil getInstance() {
		if (instance == null) {
			instance = new GetFileSizeUtil();
		}
		return instance;
	}

	/**
	 * 目录下所有文件的字节数之和（含子目录）；传入文件时为该文件大小
	 */
	public long getFolderSize(File file) {
		long size = 0;
		File[] list = file.listFiles();
		if (list == null) {
			return file.length();
		}
		for (File f : list) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * 例如 0 为 "0B"，1536 为 "1.50K"，5242880 为 "5.00M"
	 */
	public String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024d) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "M";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "G";
	}
}
