package com.mivolor.mama.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * 下载新版本安装包：系统有 DownloadManager 时用 DownloadHelper，否则用 DownloadHelperFroyo；
 * 下载完成后打开安装界面。
 */
public class DownloadFactory {

	private static DownloadFactory sInstance;

	private final DownloadHelperImpl mHelper;

	private DownloadFactory() {
		DownloadComplete complete = new DownloadComplete() {
			@Override
			public void onDownloadComplete(Context context, File file) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onDownloadError(Context context) {
				ToastUtil.showToast(context, "下载失败");
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			mHelper = new DownloadHelper(complete);
		} else {
			mHelper = new DownloadHelperFroyo(complete);
		}
	}

	public static synchronized DownloadFactory instance() {
		if (sInstance == null) {
			sInstance = new DownloadFactory();
		}
		return sInstance;
	}

	/**
	 * 在应用的 Context 上登记下载完成的接收器后开始下载
	 */
	public long download(Context context, String url, String fileName) {
		Context app = context.getApplicationContext();
		mHelper.unregisterReceiver(app);
		mHelper.registerReceiver(app);
		return mHelper.download(app, url, fileName);
	}
}
