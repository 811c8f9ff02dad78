package com.mivolor.mama.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件读写
 */
public class FileUtil {

	/** writeHtmlToFile 写入的文件名 */
	private static final String HTML_FILE_NAME = "mt_webview.html";

	/**
	 * 文件大小显示：小于 1KB 显示 B，其后依次为 KB、MB、GB，保留两位小数，例如 1536 为 "1.50KB"
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 图片缓存目录（同图片加载器的缓存目录）下名为 key 的文件
	 */
	public static File getImageCacheFile(Context context, String key) {
		return new File(StorageUtils.getCacheDirectory(context), key);
	}

	/**
	 * 把图片以 JPEG 写到 getImageCacheFile(context, key)
	 */
	public static void writeBitmapToDiskCache(Context context, String key, Bitmap bitmap) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(getImageCacheFile(context, key));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/** 本地文件路径转为 file:// 地址 */
	public static String getUriFromFile(String path) {
		return Uri.fromFile(new File(path)).toString();
	}

	public static InputStream openRawInput(Context context, int rawResId) {
		return context.getResources().openRawResource(rawResId);
	}

	/**
	 * 把 html 写到缓存目录下的文件；失败时返回 null
	 */
	public static File writeHtmlToFile(Context context, String html) {
		File file = new File(context.getCacheDir(), HTML_FILE_NAME);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(html.getBytes("UTF-8"));
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(out);
		}
	}

	private static void close(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
