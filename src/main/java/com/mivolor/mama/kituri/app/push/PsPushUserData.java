package com.mivolor.mama.kituri.app.push;

import android.content.Context;

/**
 * 按 key 保存的用户数据（SharedPreferences）
 */
public class PsPushUserData {
	private static final String PREFS_NAME = "ps_push_user_data";

	public static String getData(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setData(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
