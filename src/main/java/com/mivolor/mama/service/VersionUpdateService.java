/*
 * Downloads an APK from the URL in the "path" extra on a worker thread and writes it to the app's
 * external files directory, while a custom notification shows progress. The worker never touches
 * the notification itself. It posts DOWNLOAD_ING, DOWNLOAD_FAILD or DOWNLOAD_SUCCESS messages to a
 * Handler built in onCreate on the main thread, and only that Handler updates the RemoteViews.
 * Once the file is written, its package name and signing certificates must match the running app
 * before the system installer is opened; otherwise the file is deleted and the download is shown
 * as failed.
 */
package com.mivolor.mama.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.mivolor.mama.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class VersionUpdateService extends Service {

	private NotificationManager notificationManager;
	private Notification notificatioin;
	/**
	 * A fixed id, so every update replaces the same notification and onStartCommand can cancel it.
	 */
	private int notificationId = 1000;
	
	/**
	 * These are the message codes sent from the worker to the handler; for DOWNLOAD_ING, arg1
	 * holds the percentage.
	 */
	private static final int DOWNLOAD_ING = 0;
	private static final int DOWNLOAD_FAILD = -1;
	private static final int DOWNLOAD_SUCCESS = 1;
	
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificatioin = new Notification();
		notificatioin.contentView = new RemoteViews(getPackageName(),R.layout.mt_notification_rv);
		notificatioin.contentView.setTextViewText(R.id.content_view_text1, "开始下载..");
		notificatioin.contentView.setProgressBar(R.id.content_view_progress, 100, 0, false);
		// The notification appears as soon as the service is created, before any download has
		// started.
		notificationManager.notify(notificationId, notificatioin);
		
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case DOWNLOAD_ING:
					notificatioin.contentView.setTextViewText(R.id.content_view_text1, "已下载"+msg.arg1+"%");
					notificatioin.contentView.setProgressBar(R.id.content_view_progress, 100,msg.arg1, false);
					notificationManager.notify(notificationId, notificatioin);
					break;
				case DOWNLOAD_FAILD:
					notificatioin.contentView.setTextViewText(R.id.content_view_text1, "下载失败");
					notificationManager.notify(notificationId, notificatioin);
					break;
				case DOWNLOAD_SUCCESS:
					notificatioin.contentView.setTextViewText(R.id.content_view_text1, "下载完成");
					notificatioin.contentView.setProgressBar(R.id.content_view_progress, 100,100, false);
					notificationManager.notify(notificationId, notificatioin);
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well, and for a
				// plain Handler that does nothing.
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent (sticky restart) stops the service; a null path makes the URL constructor
		// throw, which the catch reports as a failed download.
		if (intent == null) {
			notificationManager.cancel(notificationId);
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String path = intent.getStringExtra("path");
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					URL url = new URL(path);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setUseCaches(true);
					// The total size in bytes; it is the basis of the 10% progress steps below.
					int length = conn.getContentLength();
					BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
					// The file name is fixed, so each download overwrites the previous APK.
					File file = new File(getExternalFilesDir(null), getString(R.string.file_apk_name));
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = 0;
					int count = 0;
					int k = 0;
					// Progress is sent in steps of one tenth of the length. For length 10000,
					// perRate is 1000: the first read sends 0%, the first total above 1000 sends
					// 10%, and so on. Each read sends at most one step. At the end count is 10000,
					// which is not greater than 1000*10, so the last progress shown is 90% and
					// DOWNLOAD_SUCCESS fills the bar to 100.
					int perRate = length / 10;
					while((k= bis.read(buffer)) != -1){
						fos.write(buffer,0,k);
						count += k;
						if(count > (perRate * (len))){
							// a message may only be queued once, so each update gets its own
							Message msg = new Message();
							msg.what = DOWNLOAD_ING;
							msg.arg1 = (len) * 10;
							handler.sendMessage(msg);
							
							len++;
						}
					}
					// Both streams are closed before the signature check, so the check reads the
					// complete archive from disk.
					fos.close();
					bis.close();
					
					// If the archive does not match this app's package and signatures, it is
					// deleted and reported as failed, and it never reaches installApk.
					if (!isSignedAsThisApp(file)) {
						file.delete();
						Message failMsg = new Message();
						failMsg.what = DOWNLOAD_FAILD;
						handler.sendMessage(failMsg);
						return;
					}
					
					Message msg = new Message();
					msg.what = DOWNLOAD_SUCCESS;
					handler.sendMessage(msg);
					installApk(file);
					
				} catch (Exception e) {
					// Any exception, such as a connection or I/O error, ends in the same "failed"
					// notification text.
					Message msg = new Message();
					msg.what = DOWNLOAD_FAILD;
					handler.sendMessage(msg);
					
				} finally{
					if(conn != null){
						conn.disconnect();
					}
				}
			}
		}).start();
		
		// The default from super is a sticky start mode, which is why a restart with a null intent
		// is handled at the top of this method.
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Returns true only when the archive parses, has at least one signature, has the same package
	 * name as this app, and has exactly the same set of signatures as the installed package; every
	 * other outcome, including a failed lookup, gives false.
	 */
	private boolean isSignedAsThisApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing sets ignores order and duplicates: an archive signed {A,B} matches an
			// installed {B,A}, but {A} does not match {A,B}.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	  /**
	   * Opens the system installer through ACTION_VIEW with the APK MIME type. NEW_TASK is needed
	   * because the activity is started from a Service context rather than from an activity.
	   */
	  protected void installApk(File file) {
	        Intent intent = new Intent();
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.addCategory(Intent.CATEGORY_DEFAULT);
	        intent.setAction(Intent.ACTION_VIEW);
	        // 执行的数据类型
	        Uri localUri = Uri.fromFile(file);
	        intent.setDataAndType(localUri,"application/vnd.android.package-archive");
	        startActivity(intent);
	        // The service stops itself only on this success path, once the installer has been
	        // launched.
	        stopSelf();
	    }

}
