package com.lorretix.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 平台的本地配置（一个 SharedPreferences 文件）
 */
public class SharedPreferencesUtil {
	private static final String PREFERENCES_NAME = "lorretix_preferences";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void setValue(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void setValue(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	public static void setValue(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void setValue(Context context, String key, long value) {
		get(context).edit().putLong(key, value).commit();
	}

	/** 没有该项时为 null */
	public static String getStringValue(Context context, String key) {
		return get(context).getString(key, null);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return get(context).getString(key, defValue);
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static long getLongValue(Context context, String key, Long defValue) {
		return get(context).getLong(key, defValue);
	}

	public static void removeKeyArray(Context context, String... keys) {
		SharedPreferences.Editor editor = get(context).edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}

	public static void removeAll(Context context) {
		get(context).edit().clear().commit();
	}
}
