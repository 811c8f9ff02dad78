package com.lorretix.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateTimeUtil {

	/** 当前时间（毫秒） */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** 毫秒时间的日期，例如 "2024-01-31" */
	public static String getDateString(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/** 投票截止时间（秒），例如 "2024-01-31 18:00" */
	public static String formatVoteTimeStamp(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}
}
