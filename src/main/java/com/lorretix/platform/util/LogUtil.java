package com.lorretix.platform.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorretix.platform.sys.BaseApplication;

/**
 * 日志输出。init 之前以及配置项 debug 为空或 "none" 时不输出。
 */
public class LogUtil {
	private static final String TAG = "lorretix";

	private static boolean mEnabled = false;

	/**
	 * 在 BaseApplication 读完配置之后调用
	 */
	public static void init(Context context) {
		mEnabled = !TextUtils.isEmpty(BaseApplication.DEBUG) && !"none".equalsIgnoreCase(BaseApplication.DEBUG);
	}

	public static void teminate(Context context) {
		mEnabled = false;
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (mEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (mEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (mEnabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
