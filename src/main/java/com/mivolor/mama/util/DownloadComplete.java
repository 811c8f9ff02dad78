package com.mivolor.mama.util;

import android.content.Context;

import java.io.File;

/**
 * Result callbacks for a DownloadHelper download.
 */
public interface DownloadComplete {
	/**
	 * 下载成功的回调结果
	 * @param context
	 * @param file 下载的文件
	 */
	void onDownloadComplete(Context context, File file);
	
	/**
	 * 下载失败的回调结果
	 * @param context
	 */
	void onDownloadError(Context context);
}
