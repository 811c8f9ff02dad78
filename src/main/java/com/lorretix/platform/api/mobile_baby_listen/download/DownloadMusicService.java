/*
 * Started service that hosts DownLoadManager while downloads run. onCreate initialises the manager
 * and registers a connectivity receiver, and onDestroy tears both down. Losing the network cancels
 * the whole queue, which also stops this service through removeAllTask. A non-Wi-Fi connection
 * with queued items only shows a warning.
 */
package com.lorretix.platform.api.mobile_baby_listen.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lorretix.R;
import com.lorretix.platform.util.ToastUtil;
import com.lorretix.platform.util.Util;

public class DownloadMusicService extends Service {
	public static void launch(Context context) {
		Intent intent = new Intent(context, DownloadMusicService.class);
		context.startService(intent);
	}

	private NetWorkChangeBroadcastReceiver mReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			DownLoadManager.getInstance().init(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			mReceiver = new NetWorkChangeBroadcastReceiver();
			registerReceiver(mReceiver, intentFilter);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void stopService(Context context) {
		Intent intent = new Intent(context, DownloadMusicService.class);
		context.stopService(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the manager's observer and receiver, which init registered against the
		// application context.
		DownLoadManager.getInstance().onDestroy();
		try {
			if (mReceiver != null) {
				unregisterReceiver(mReceiver);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (Util.hasNetwork(context)) {
					if (!Util.isWifiActive(context) && DownLoadManager.getInstance().getDownLoadList().size() > 0) {
						ToastUtil.show(context, R.string.no_wifi);
					}
				} else {
					ToastUtil.show(context, R.string.no_network);
					DownLoadManager.getInstance().removeAllTask();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
