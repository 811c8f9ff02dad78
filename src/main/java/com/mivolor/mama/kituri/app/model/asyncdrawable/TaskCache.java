package com.mivolor.mama.kituri.app.model.asyncdrawable;

import com.mivolor.mama.kituri.app.utils.FileManager;
import com.mivolor.mama.net.tsz.afinal.http.entityhandler.EntityCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片下载：同一个url同时只下载一次，其他调用等待它完成
 */
public class TaskCache {
	private static final Map<String, Object> LOCKS = new HashMap<String, Object>();

	/**
	 * 把 url 下载到 savedPath（文件已存在时不再下载），返回文件是否可用。
	 * callBack 不为 null 时报告下载进度。method 为 savedPath 所属的文件种类。
	 */
	public static boolean waitForPictureDownload(String url, EntityCallBack callBack, String savedPath,
			FileManager.FileLocationMethod method) {
		Object lock;
		synchronized (LOCKS) {
			lock = LOCKS.get(url);
			if (lock == null) {
				lock = new Object();
				LOCKS.put(url, lock);
			}
		}
		synchronized (lock) {
			File file = new File(savedPath);
			return file.exists() || download(url, file, callBack);
		}
	}

	private static boolean download(String url, File file, EntityCallBack callBack) {
		File temp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long count = conn.getContentLength();
			long current = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					current += read;
					if (callBack != null) {
						callBack.callBack(count, current, false);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return temp.renameTo(file);
		} catch (IOException e) {
			temp.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
