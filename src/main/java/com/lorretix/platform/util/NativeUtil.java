/*
 * Loads the native library bbtutil when the class initializes. It then hands
 * nativeUninstallStartListener the SDK level, the app's data directory path and a URL carrying
 * encoded device and app identifiers. Returns silently when the context or the package name is
 * missing.
 */
package com.lorretix.platform.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.constants.Url;
import com.lorretix.platform.sys.BaseApplication;

public class NativeUtil {
	private static final String TAG = NativeUtil.class.getSimpleName();
	static {
		// If the library cannot be loaded, class initialization fails and every call into
		// NativeUtil throws.
		System.loadLibrary("bbtutil");
	}

	/**
	 * 设置卸载广播
	 * 
	 * @param context
	 */
	public static void uninstallStartListener(final Context context) {
		if (context == null) {
			return;
		}
		int SDK = Util.getSDKINT();
		String pkName = context.getPackageName();
		if (!TextUtils.isEmpty(pkName)) {
			String appPath = "/data/data/" + pkName;
			// 提交卸载的url
			String param = "mac=" + Util.getMacAddress(context);
			param += "&app_id=" + BaseApplication.APPID;
			param += "&client_type=" + "android";
			param += "&version=" + Util.getAppVersionName(context);
			param += "&source=" + Util.getAppChannel(context, "UMENG_CHANNEL"); // 渠道
			param += "&imei=" + Util.getImei(context);
			param += "&android_id=" + Util.getAndroidId(context);
			param += "&build_serial=" + Util.getBuildSerial(context);

			LogUtil.i(TAG, "start param[" + param + "]");
			// The whole joined string goes through Base64Util.encode and travels as the single
			// param value; the individual fields are not escaped first.
			param = Base64Util.encode(param.getBytes());
			String url = Url.UNINSTALL_URL_PREFIX + "param=" + param;
			LogUtil.i(TAG, "start url[" + url + "]");
			try {
				nativeUninstallStartListener(SDK, appPath, url);
			} catch (Throwable e) {
				LogUtil.e(TAG, "start e[" + e + "]");
			}

		}
	}

	private static native void nativeUninstallStartListener(int SDK, String appPath, String url);
}
