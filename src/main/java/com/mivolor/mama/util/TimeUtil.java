package com.mivolor.mama.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtil {

	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** getTime(String, int) 的类型 1：只显示日期 */
	public static final String DATE_PATTERN = "yyyy.MM.dd";

	/**
	 * 把时间戳格式化。
	 * @param time 时间戳；unit 为 "ms" 时是毫秒，否则是秒
	 * @param pattern 为 null 或空时用 DEFAULT_PATTERN
	 * @return time 为空时 ""；不是数字时原样返回
	 */
	public static String getTime(String time, String pattern, String unit) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		long t;
		try {
			t = Long.parseLong(time.trim());
		} catch (NumberFormatException e) {
			return time;
		}
		if (!"ms".equals(unit)) {
			t *= 1000;
		}
		return format(t, TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern);
	}

	/**
	 * 毫秒时间戳；type 为 1 时只显示日期（yyyy.MM.dd），其它用 DEFAULT_PATTERN
	 */
	public static String getTime(String time, int type) {
		return getTime(time, type == 1 ? DATE_PATTERN : DEFAULT_PATTERN, "ms");
	}

	/** 当前时间，DEFAULT_PATTERN 格式 */
	public static String getCurrentTime() {
		return format(System.currentTimeMillis(), DEFAULT_PATTERN);
	}

	/**
	 * 倒计时显示：秒数转为 时:分:秒，各两位，例如 3661 为 "01:01:01"
	 */
	public static String getCutDownComplex(long seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	private static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}
}
