/*
 * Drains the queued ad tracking rows one at a time. start runs a background thread that purges
 * rows not stamped with today's date, reads one row and posts its upload to the main thread. The
 * response handler then calls start again after waitTime, whether the upload succeeded or failed.
 * The cycle ends when no rows remain, the network check fails, or an exception clears isStart.
 */
package com.lorretix.platform.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 广告点击，加载上报方式
 * 
 */
public class AdSendPVUtil {
	/**
	 * True while a cycle is running, which makes further start calls do nothing; it is cleared
	 * when no rows are left, on an exception, or just before the delayed restart.
	 */
	private boolean isStart = false;
	Handler handler = new Handler(Looper.getMainLooper());
	private long waitTime = 3000;
	/**
	 * Holds the context from the first getInstance call; contexts passed to later calls are
	 * ignored.
	 */
	private static Context context;
	private static AdSendPVUtil instance;

	private AdSendPVUtil(Context context) {
		AdSendPVUtil.context = context;
	};

	public static AdSendPVUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (AdSendPVUtil.class) {
				if (instance == null) {
					instance = new AdSendPVUtil(context);
				}
			}
		}
		return instance;
	}

	public synchronized void start() {
		if (!isStart && Util.hasNetwork(context)) {
			isStart = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						AdStatMonitorUtil.deleteOtherDate(context);

						List<AdStatMonitorUtil.M_Ad> detailPVList = AdStatMonitorUtil.getData(context, 1);

						// If getData returns null, this line throws, and the outer catch clears
						// isStart.
						if (detailPVList.size() == 0) {
							isStart = false;
						} else {
							final AdStatMonitorUtil.M_Ad ad = detailPVList.get(0);
							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										AdStatMonitorUtil.uploadData(context, ad, new MyHttpHandler());
									} catch (Exception e) {
										isStart = false;
										e.printStackTrace();
									}
								}
							});
						}

					} catch (Exception e) {
						isStart = false;
						e.printStackTrace();
					}

				}

			}).start();

		}
	}

	class MyHttpHandler extends AsyncHttpResponseHandler {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			callBack();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			callBack();
		}

		public void callBack() {
			try {
				// Waits 3000 ms between uploads. isStart is cleared first, because start returns
				// without doing anything while it is true.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isStart = false;
						start();
					}
				}, waitTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
