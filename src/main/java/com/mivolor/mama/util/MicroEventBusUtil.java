package com.mivolor.mama.util;

import android.os.SystemClock;

/**
 * 防止连续点击：两次事件间隔不足 INTERVAL 毫秒时，后一次不处理
 */
public class MicroEventBusUtil {

	private static final long INTERVAL = 500;

	private static long lastEventTime = -INTERVAL;

	public static synchronized boolean isCanEvent() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastEventTime < INTERVAL) {
			return false;
		}
		lastEventTime = now;
		return true;
	}
}
