package com.lorretix.platform.api.mobile_baby_listen.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * 查询系统DownloadManager中某个下载的进度和状态
 */
public class DownloadManagerPro {
	/** 系统下载记录的地址, 用于监听下载变化 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	private DownloadManager mDownloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		mDownloadManager = downloadManager;
	}

	/**
	 * Returns {downloaded bytes, total bytes, status}; each stays -1 when the download is not
	 * found (the total is also -1 while the size is still unknown).
	 */
	public int[] getBytesAndStatus(long downloadId) {
		int[] bytesAndStatus = new int[] {-1, -1, -1};
		Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				}
			} finally {
				cursor.close();
			}
		}
		return bytesAndStatus;
	}

	public int getStatusById(long downloadId) {
		return getBytesAndStatus(downloadId)[2];
	}
}
