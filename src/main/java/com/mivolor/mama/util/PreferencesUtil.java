package com.mivolor.mama.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 商城的本地配置。对象以 Java 序列化后 Base64 的字符串保存。
 */
public class PreferencesUtil {

	private static final String PREFERENCES_NAME = "mivolor_mama";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/** 没有该项时为 "" */
	public static String getStringPreferences(Context context, String key) {
		return get(context).getString(key, "");
	}

	public static int getIntPreferences(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static long getLongPreferences(Context context, String key, long defValue) {
		return get(context).getLong(key, defValue);
	}

	public static boolean getBooleanPreferences(Context context, String key, boolean defValue) {
		return get(context).getBoolean(key, defValue);
	}

	/**
	 * 读出保存的对象；没有或读不出时为 null
	 */
	public static Object getPreferences(Context context, String key) {
		String str = get(context).getString(key, null);
		if (str == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void setPreferences(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void setPreferences(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static void setPreferences(Context context, String key, long value) {
		get(context).edit().putLong(key, value).commit();
	}

	public static void setPreferences(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 保存对象；为 null 时删除该项
	 */
	public static void setPreferences(Context context, String key, Serializable value) {
		if (value == null) {
			get(context).edit().remove(key).commit();
			return;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(value);
			out.close();
			get(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
