package com.mivolor.mama.util;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadHelper implements DownloadHelperImpl {

	/**
	 * Held so unregisterReceiver can remove the same instance; it is null while nothing is
	 * registered.
	 */
	private BroadcastReceiver receiver;

	private DownloadComplete mDownloadComplete;

	public DownloadHelper(DownloadComplete downloadComplete) {
		mDownloadComplete = downloadComplete;
	}

	@Override
	public void registerReceiver(Context context) {
		receiver = new DownloadCompleteReceiver();
		context.registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void unregisterReceiver(Context context) {
		// A call with nothing registered is skipped. Resetting to null makes a second call a
		// no-op.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		receiver = null;
	}

	@Override
	public long download(Context context, String url, String fileName) {
		DownloadManager downManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
		down.setVisibleInDownloadsUi(true);
		// 设置下载的路径
		down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		// Returns the id that DownloadManager gives the request; completion broadcasts carry this
		// same id.
		return downManager.enqueue(down);
	}

	public class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// Falls back to 0 when the broadcast carries no id.
				long downloadid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				String fileName = "";
				DownloadManager downloadManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadid);
				Cursor c = downloadManager.query(query);
				// With no matching row, fileName stays empty and neither callback runs.
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					switch (status) {
					// Only a successful download sets fileName. Paused, pending and running states
					// report nothing.
					case DownloadManager.STATUS_SUCCESSFUL:
						fileName = c.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						break;
					case DownloadManager.STATUS_PAUSED:
						break;
					case DownloadManager.STATUS_PENDING:
						break;
					case DownloadManager.STATUS_RUNNING:
						break;
					case DownloadManager.STATUS_FAILED:
						if (mDownloadComplete != null) {
							mDownloadComplete.onDownloadError(context);
						}
						break;
					default:
						break;
					}
				}
				if (fileName != null && fileName.startsWith("file://")) {
					fileName = fileName.substring("file://".length());
				}
				if (!TextUtils.isEmpty(fileName)) {
					// An exception from building the File or from the callback is printed and not
					// passed on.
					try {
						File files = new File(fileName);
						if (mDownloadComplete != null) {
							mDownloadComplete.onDownloadComplete(context, files);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
