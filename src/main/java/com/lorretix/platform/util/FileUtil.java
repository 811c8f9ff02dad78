package com.lorretix.platform.util;

import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具：对象缓存的读写、临时文件名、SD 卡状态
 */
public class FileUtil {
	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * 以当前时间命名，例如 "IMG_20240101_120000_123"（不带扩展名）
	 */
	public static String getTempFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}

	public static boolean isExistSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 读回 writeFileOOS 写入的对象；文件不存在或读失败时返回 null
	 */
	public static Object readFileOIS(String path) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			return in.readObject();
		} catch (Exception e) {
			LogUtil.e(TAG, "readFileOIS e[" + e + "]");
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 把可序列化对象写入文件；append 为 false 时覆盖原文件
	 */
	public static void writeFileOOS(String path, Object object, boolean append) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(path, append));
			out.writeObject(object);
			out.flush();
		} catch (Exception e) {
			LogUtil.e(TAG, "writeFileOOS e[" + e + "]");
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
