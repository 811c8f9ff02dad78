package com.mivolor.mama.util;

/**
 * 日志输出，同平台的 LogUtil（由平台的配置决定是否输出）
 */
public class LogUtil extends com.lorretix.platform.util.LogUtil {

	private static final String TAG = "mivolor";

	public static void e(String msg) {
		e(TAG, msg);
	}

	/** 平台没有 verbose 级别，按 debug 输出 */
	public static void v(String msg) {
		d(TAG, msg);
	}
}
