package com.mivolor.mama.kituri.app.utils;

import com.mivolor.mama.kituri.app.KituriApplication;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载文件在本地的存放位置
 */
public class FileManager {

	/** 文件种类，每种存放在缓存目录下同名的子目录中 */
	public enum FileLocationMethod {
		avatar_large
	}

	/**
	 * url 对应的本地文件路径：缓存目录/种类/url的MD5
	 */
	public static String getFilePathFromUrl(String url, FileLocationMethod method) {
		File dir = new File(KituriApplication.getInstance().getCacheDir(), method.name());
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(Charset.forName("UTF-8")));
			return new File(dir, String.format("%032x", new BigInteger(1, digest))).getAbsolutePath();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
